/*
 * Exposes one SQLite table, goldenfinger_task_app_list, through content URIs under the
 * com.ixnovik.goldenfinger authority. onCreate opens a single writable database that every later
 * call shares. Each operation maps the URI to a code with uriMatcher, acts only on the codes it
 * handles, and posts a toast otherwise. Query, insert and delete act only on the plain app URI.
 * Update also accepts the install, upload and run_time paths; all of them write the same table but
 * notify different URIs, so observers registered on each path are told separately.
 */
package com.ixnovik.goldenfinger.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.ixnovik.goldenfinger.Utils.GoldenFingerDbHelper;
import com.ixnovik.goldenfinger.UiToaster;

public class TaskContentProvider extends ContentProvider
{
    /**
     * These are the URIs the provider builds its change notifications from, so observers register
     * on them or on ids appended to them.
     */
    public static final Uri baseUri;
    public static final Uri taskUri;
    public static final Uri appUri;
    public static final Uri appInstallUri;
    public static final Uri appUploadUri;
    public static final Uri appRunTimeUri;
    public static final UriMatcher uriMatcher;
    /**
     * The database is opened once in onCreate and held for the provider's lifetime; every
     * operation uses it directly.
     */
    private SQLiteDatabase database;
    private GoldenFingerDbHelper dbHelper;

    static
    {
        baseUri = Uri.parse("content://com.ixnovik.goldenfinger");
        taskUri = Uri.withAppendedPath(baseUri, "task");
        appUri = Uri.withAppendedPath(baseUri, "app");
        appInstallUri = Uri.withAppendedPath(baseUri, "app/install");
        appUploadUri = Uri.withAppendedPath(baseUri, "app/upload");
        appRunTimeUri = Uri.withAppendedPath(baseUri, "app/run_time");
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        // Paths ending in # match a numeric trailing id. For example, app/install/12 matches code
        // 5, while app/install alone matches code 4. The switch statements below test these codes.
        uriMatcher.addURI("com.ixnovik.goldenfinger", "task", 1);
        uriMatcher.addURI("com.ixnovik.goldenfinger", "app", 2);
        uriMatcher.addURI("com.ixnovik.goldenfinger", "app/#", 3);
        uriMatcher.addURI("com.ixnovik.goldenfinger", "app/install", 4);
        uriMatcher.addURI("com.ixnovik.goldenfinger", "app/install/#", 5);
        uriMatcher.addURI("com.ixnovik.goldenfinger", "app/upload", 6);
        uriMatcher.addURI("com.ixnovik.goldenfinger", "app/upload/#", 7);
        uriMatcher.addURI("com.ixnovik.goldenfinger", "app/run_time", 8);
        uriMatcher.addURI("com.ixnovik.goldenfinger", "app/run_time/#", 9);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        // An unmatched URI returns -1, which separates it from a delete that removed zero rows.
        int count = -1;
        switch (uriMatcher.match(uri))
        {
        case 2:
            count = database.delete("goldenfinger_task_app_list", selection, selectionArgs);
            // Observers of appUri are notified even when no row was removed.
            getContext().getContentResolver().notifyChange(appUri, null);
            break;
        default:
            System.out.println("log=>match=" + uriMatcher.match(uri));
            UiToaster.postLongToast("4.In TaskContentProvider, uri is not matched\nUri = " + uri.toString());
            break;
        }
        return count;
    }

    @Override
    public String getType(Uri uri)
    {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        Uri rowUri;
        switch (uriMatcher.match(uri))
        {
        case 2:
            long rowId = database.insert("goldenfinger_task_app_list", null, values);
            rowUri = ContentUris.withAppendedId(appUri, rowId);
            if (rowId > 0L)
                getContext().getContentResolver().notifyChange(rowUri, null);
            else
                rowUri = null;
            break;
        default:
            UiToaster.postLongToast("2.In TaskContentProvider, uri is not matched\nUri = " + uri.toString());
            rowUri = null;
            break;
        }
        return rowUri;
    }

    @Override
    public boolean onCreate()
    {
        // getWritableDatabase may create or upgrade the database here, so that work happens when
        // the provider starts.
        this.dbHelper = new GoldenFingerDbHelper(getContext());
        this.database = this.dbHelper.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        Cursor cursor = null;
        // The builder only sets the table; projection, selection, arguments and sort order pass
        // through unchanged.
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(uri))
        {
        case 2:
            queryBuilder.setTables("goldenfinger_task_app_list");
            cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
            break;
        default:
            // An unmatched URI returns a null cursor after the toast.
            UiToaster.postLongToast("1.In TaskContentProvider, uri is not matched\nUri = " + uri.toString());
            break;
        }
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // As in delete, -1 marks an unmatched URI, and the default branch returns before any
        // notification is sent.
        int count = -1;
        Uri changedUri;
        // the install, upload and run_time updates notify the row given by the first selection argument
        switch (uriMatcher.match(uri))
        {
        case 2:
            count = database.update("goldenfinger_task_app_list", values, selection, selectionArgs);
            changedUri = appUri;
            break;
        case 4:
            count = database.update("goldenfinger_task_app_list", values, selection, selectionArgs);
            // The first selection argument must be numeric text, because it is parsed as the row
            // id for the notification URI. For example, args {"12"} notifies app/install/12, while
            // the update itself still uses the full selection.
            changedUri = ContentUris.withAppendedId(appInstallUri, Long.valueOf(selectionArgs[0]));
            break;
        case 6:
            count = database.update("goldenfinger_task_app_list", values, selection, selectionArgs);
            changedUri = ContentUris.withAppendedId(appUploadUri, Long.valueOf(selectionArgs[0]));
            break;
        case 8:
            count = database.update("goldenfinger_task_app_list", values, selection, selectionArgs);
            changedUri = ContentUris.withAppendedId(appRunTimeUri, Long.valueOf(selectionArgs[0]));
            break;
        default:
            UiToaster.postLongToast("3.In TaskContentProvider, uri is not matched\nUri = " + uri.toString());
            return count;
        }
        // The notification is sent once for whichever URI the matched case chose, regardless of
        // how many rows changed.
        getContext().getContentResolver().notifyChange(changedUri, null);
        return count;
    }
}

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

/**
 * Serves the goldenfinger_task_app_list table. Only code 2 ("app") is handled by delete, insert
 * and query. Update also accepts 4, 6 and 8. The "task" pattern and all "/#" patterns fall to the
 * default branch everywhere.
 */
public class TaskContentProvider extends ContentProvider
{
    public static final Uri baseUri;
    public static final Uri taskUri;
    public static final Uri appUri;
    public static final Uri appInstallUri;
    public static final Uri appUploadUri;
    public static final Uri appRunTimeUri;
    public static final UriMatcher uriMatcher;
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
        // Uris matching none of the patterns below return -1. "#" matches one numeric path
        // segment.
        uriMatcher = new UriMatcher(-1);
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
    public int delete(Uri paramUri, String paramString, String[] paramArrayOfString)
    {
        // An unmatched uri returns -1 rather than 0 and shows a long toast with the uri.
        int i = -1;
        switch (uriMatcher.match(paramUri))
        {
        case 2:
            i = database.delete("goldenfinger_task_app_list", paramString, paramArrayOfString);
            Uri localUri = appUri;
            getContext().getContentResolver().notifyChange(localUri, null);
            break;
        default:
            System.out.println("log=>match=" + uriMatcher.match(paramUri));
            UiToaster.postLongToast("4.In TaskContentProvider, uri is not matched\nUri = " + paramUri.toString());
            break;
        }
        return i;
    }

    @Override
    public String getType(Uri paramUri)
    {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public Uri insert(Uri paramUri, ContentValues paramContentValues)
    {
        Uri localUri;
        switch (uriMatcher.match(paramUri))
        {
        case 2:
            long l = database.insert("goldenfinger_task_app_list", null, paramContentValues);
            localUri = ContentUris.withAppendedId(appUri, l);
            if (l > 0L)
                getContext().getContentResolver().notifyChange(localUri, null);
            else
                localUri = null;
            break;
        default:
            UiToaster.postLongToast("2.In TaskContentProvider, uri is not matched\nUri = " + paramUri.toString());
            localUri = null;
            break;
        }
        return localUri;
    }

    @Override
    public boolean onCreate()
    {
        // The database is opened once here, and every operation uses this one handle.
        this.dbHelper = new GoldenFingerDbHelper(getContext());
        this.database = this.dbHelper.getWritableDatabase();
        return true;
    }

    @Override
    public Cursor query(Uri paramUri, String[] paramArrayOfString1, String paramString1, String[] paramArrayOfString2, String paramString2)
    {
        // An unmatched uri returns a null cursor after the toast.
        Cursor localCursor = null;
        SQLiteQueryBuilder localSQLiteQueryBuilder = new SQLiteQueryBuilder();
        switch (uriMatcher.match(paramUri))
        {
        case 2:
            localSQLiteQueryBuilder.setTables("goldenfinger_task_app_list");
            localCursor = localSQLiteQueryBuilder.query(database, paramArrayOfString1, paramString1, paramArrayOfString2, null, null, paramString2);
            break;
        default:
            UiToaster.postLongToast("1.In TaskContentProvider, uri is not matched\nUri = " + paramUri.toString());
            break;
        }
        return localCursor;
    }

    @Override
    public int update(Uri paramUri, ContentValues paramContentValues, String paramString, String[] paramArrayOfString)
    {
        int i = -1;
        Uri localUri;
        // the install, upload and run_time updates notify the row given by the first selection argument
        switch (uriMatcher.match(paramUri))
        {
        case 2:
            i = database.update("goldenfinger_task_app_list", paramContentValues, paramString, paramArrayOfString);
            localUri = appUri;
            break;
        case 4:
            i = database.update("goldenfinger_task_app_list", paramContentValues, paramString, paramArrayOfString);
            localUri = ContentUris.withAppendedId(appInstallUri, Long.valueOf(paramArrayOfString[0]));
            break;
        case 6:
            i = database.update("goldenfinger_task_app_list", paramContentValues, paramString, paramArrayOfString);
            localUri = ContentUris.withAppendedId(appUploadUri, Long.valueOf(paramArrayOfString[0]));
            break;
        case 8:
            i = database.update("goldenfinger_task_app_list", paramContentValues, paramString, paramArrayOfString);
            localUri = ContentUris.withAppendedId(appRunTimeUri, Long.valueOf(paramArrayOfString[0]));
            break;
        default:
            // An unmatched uri returns -1 and sends no change notification.
            UiToaster.postLongToast("3.In TaskContentProvider, uri is not matched\nUri = " + paramUri.toString());
            return i;
        }
        getContext().getContentResolver().notifyChange(localUri, null);
        return i;
    }
}

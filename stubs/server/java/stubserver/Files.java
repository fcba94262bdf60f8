package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The files the replacement server hands out, made from its state: task APKs and the update APK (small zips),
 * icons, snapshots and avatars (PNGs), task pages, the task config/prop files, the agreement and help pages.
 */
final class Files {
    private Files() {
    }

    /** The file at the path, or null when there is none. */
    static byte[] serve(Backend state, String path) {
        synchronized (state) {
            String[] p = path.substring(1).split("/");
            if (path.equals("/website/android/agreement")) {
                return page("用户协议", "欢迎使用金手指。注册或登录即表示您同意：按任务说明完成任务后获得奖励；"
                        + "同一设备同一任务只奖励一次；以作弊手段获得的奖励将被取消；提现金额以账户余额为限。");
            }
            if (path.equals("/website/android/help")) {
                return page("帮助", "1. 在任务列表选择任务，按步骤下载、安装并试玩即可获得奖励。<br>"
                        + "2. 奖励到账后可在“我的”页面提现到微信。<br>3. 新用户可领取一次新手补贴。");
            }
            if (p.length == 3 && p[1].equals("apk")) {
                Backend.Task t = state.task(id(p[2]));
                return t == null ? null : apk(t.packageName, t.versionName);
            }
            if (p.length == 3 && p[1].equals("update") && p[2].equals(state.appPackage + "-" + state.latestVersion + ".apk")) {
                return apk(state.appPackage, state.latestVersion);
            }
            if (p.length == 3 && (p[1].equals("icon") || p[1].equals("snapshot"))) {
                Backend.Task t = state.task(id(p[2].split("_")[0]));
                boolean icon = p[1].equals("icon");
                return t == null ? null : png(icon ? 96 : 240, icon ? 96 : 400, 0x3a7bd5 + t.id * 0x1f3d % 0x7f7f7f);
            }
            if (p.length == 3 && p[1].equals("page")) {
                Backend.Task t = state.task(id(p[2]));
                return t == null ? null : page(t.name, t.description + "<br>" + t.statusExtra);
            }
            if (p.length == 3 && p[1].equals("avatar")) {
                for (Backend.Account a : state.accounts) {
                    if (p[2].equals(a.uuid + ".png") && a.avatar != null) {
                        return a.avatar;
                    }
                }
                return null;
            }
            if (p.length == 4 && p[1].equals("scripts")) {
                Backend.TaskCode code = state.codes.get(p[2]);
                if (code == null) {
                    return null;
                }
                if (p[3].equals("config.ini")) {
                    return ("[task]\nTaskId=" + code.task.id + "\nTaskToken=" + code.code + "\nPackageName="
                            + code.task.packageName + "\nLaunchActivity=" + code.task.launchActivity + "\n")
                            .getBytes(StandardCharsets.UTF_8);
                }
                if (p[3].equals("running_prop.ini")) {
                    return ("[prop]\nuuid=" + code.account.uuid + "\nfinished=" + code.finished + "\n")
                            .getBytes(StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    static String contentType(String path) {
        if (path.endsWith(".apk")) {
            return "application/vnd.android.package-archive";
        }
        if (path.endsWith(".png") || path.contains(".png?")) {
            return "image/png";
        }
        if (path.endsWith(".ini")) {
            return "text/plain; charset=utf-8";
        }
        return "text/html; charset=utf-8";
    }

    private static int id(String name) {
        try {
            return Integer.parseInt(name.replaceAll("\\..*", ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static byte[] page(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3><p>" + body + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** A small zip standing for the package's APK; the same bytes each time, so its MD5 holds. */
    static byte[] apk(String packageName, String versionName) {
        // The zip holds only a plain-text AndroidManifest.xml. An Android APK carries a binary
        // manifest, compiled code and a signature, so Android's package installer would not
        // install these bytes. What stays fixed is the bytes themselves: the entry time is pinned
        // to 0, so the same package and version always give the same MD5.
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                ZipEntry entry = new ZipEntry("AndroidManifest.xml");
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(("<manifest package=\"" + packageName + "\" android:versionName=\"" + versionName + "\"/>")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid-colour RGB PNG. */
    static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(0x89);
        png.write('P');
        png.write('N');
        png.write('G');
        png.write(new byte[] { 13, 10, 26, 10 }, 0, 4);
        byte[] header = { 0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0 };
        putInt(header, 0, width);
        putInt(header, 4, height);
        chunk(png, "IHDR", header);
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] length = new byte[4];
        putInt(length, 0, data.length);
        out.write(length, 0, 4);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.write(typeBytes, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.write(sum, 0, 4);
    }

    private static void putInt(byte[] into, int at, int value) {
        into[at] = (byte) (value >>> 24);
        into[at + 1] = (byte) (value >>> 16);
        into[at + 2] = (byte) (value >>> 8);
        into[at + 3] = (byte) value;
    }
}

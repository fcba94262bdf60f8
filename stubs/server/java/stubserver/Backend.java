package stubserver;

import static stubserver.ReplacementServer.FILES;
import static stubserver.ReplacementServer.list;
import static stubserver.ReplacementServer.object;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * State of the replacement server (accounts, access tokens, balances in fen, subsidies in yuan, the task catalogue,
 * task codes, captchas, uploaded avatars, received analytics events) and the answer to each call the app makes.
 * Seeded from stubs/server/seed.tsv. Account calls answer with the flag "state", task calls with "status" and
 * "Data"; errors are told in "err_msg".
 */
final class Backend {
    /** The app's placeholder credentials: the login's app key and secret, and the secrets its signed calls use. */
    static final String APP_KEY = "YOUR_APP_KEY";
    static final String APP_SECRET = "YOUR_APP_SECRET";
    static final String[] SIGNING_SECRETS = { "YOUR_API_SECRET", "YOUR_SIGNING_KEY" };

    static final class Account {
        int uuid;
        String username, password, nick, gender, birthday, phone, email, phoneId = "", wechatNick = "";
        int internal, money, paidMoney, subsidy, completeTaskNumber;
        boolean subsidyTaken;
        byte[] avatar;
        int avatarVersion;
    }

    static final class Task {
        int id, type, linkHead, slideType, appCategory, dailyLimit;
        boolean showOnLock, hot;
        String name, packageName, versionName, launchActivity, description, statusExtra;
        int versionCode;
        final List<Integer> awards = new ArrayList<Integer>();
        final List<String> steps = new ArrayList<String>();
        final List<Integer> snapshots = new ArrayList<Integer>();

        int awardTotal() {
            int total = 0;
            for (int award : awards) {
                total += award;
            }
            return total;
        }
    }

    /** A task code: issued by task_begin to one account for one task, finished once. */
    static final class TaskCode {
        String code;
        Task task;
        Account account;
        LocalDate day;
        boolean finished;
    }

    final List<Account> accounts = new ArrayList<Account>();
    final Map<String, Account> tokens = new LinkedHashMap<String, Account>();
    final List<Task> tasks = new ArrayList<Task>();
    final Map<String, TaskCode> codes = new LinkedHashMap<String, TaskCode>();
    /** Captchas by "phone#type", and the text messages sent, by phone (the SMS gateway's outbox). */
    final Map<String, String> captchas = new LinkedHashMap<String, String>();
    final Map<String, String> sms = new LinkedHashMap<String, String>();
    /** Analytics events, statistics and device reports received, each as its path and its fields. */
    final List<Map<String, Object>> events = new ArrayList<Map<String, Object>>();
    /** Feedback sent from the app's 建议反馈 screen: the account, the contact phone and the text. */
    final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    String appPackage, latestVersion, versionLog;
    int latestVersionCode;
    private final SecureRandom random = new SecureRandom();

    Backend(File seed) throws IOException {
        for (String line : new String(java.nio.file.Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            String[] f = line.split("\t", -1);
            if (f[0].equals("account")) {
                Account a = new Account();
                a.uuid = 10001 + accounts.size();
                a.username = f[1];
                a.password = f[2];
                a.nick = f[3];
                a.gender = f[4];
                a.birthday = f[5];
                a.phone = f[6];
                a.email = f[7];
                a.internal = Integer.parseInt(f[8]);
                a.money = Integer.parseInt(f[9]);
                a.paidMoney = Integer.parseInt(f[10]);
                a.subsidy = Integer.parseInt(f[11]);
                accounts.add(a);
            } else if (f[0].equals("version")) {
                appPackage = f[1];
                latestVersion = f[2];
                latestVersionCode = Integer.parseInt(f[3]);
                versionLog = f[4].replace("\\n", "\n");
            } else if (f[0].equals("task")) {
                Task t = new Task();
                t.id = Integer.parseInt(f[1]);
                t.type = Integer.parseInt(f[2]);
                t.linkHead = Integer.parseInt(f[3]);
                t.slideType = Integer.parseInt(f[4]);
                t.appCategory = Integer.parseInt(f[5]);
                t.showOnLock = f[6].equals("1");
                t.hot = f[7].equals("1");
                t.dailyLimit = Integer.parseInt(f[8]);
                t.name = f[9];
                t.packageName = f[10];
                t.versionName = f[11];
                t.versionCode = Integer.parseInt(f[12]);
                t.launchActivity = f[13];
                t.description = f[14];
                t.statusExtra = f[15];
                for (String step : f[16].split("\\|")) {
                    int colon = step.indexOf(':');
                    t.awards.add(Integer.parseInt(step.substring(0, colon)));
                    t.steps.add(step.substring(colon + 1));
                }
                for (String type : f[17].trim().split(",")) {
                    t.snapshots.add(Integer.parseInt(type.trim()));
                }
                tasks.add(t);
            }
        }
    }

    synchronized Object answer(ReplacementServer.Request r) {
        switch (r.path) {
            case "/api/v1/oauth2/access_token":
                return login(r);
            case "/api/v1/account/info":
                return accountInfo(r);
            case "/api/v1/captcha":
                return captcha(r);
            case "/api/v1/find_password":
                return findPassword(r);
            case "/api/v1/modify_password":
                return modifyPassword(r);
            case "/api/v1/account/update":
                return updateAccount(r);
            case "/api/v1/account/avatar":
                return avatar(r);
            case "/api/v1/account/bind":
                return bind(r);
            case "/api/v1/account/payment":
                return payment(r);
            case "/api/v1/account/subsidy":
                return subsidy(r);
            case "/api/v1/feedback":
                return feedback(r);
            case "/api/v1/apk/check_version":
                return checkVersion(r);
            case "/sendstat":
                // The ad SDK's log upload (qihoo StatCore): kept as received, acknowledged as its reader expects.
                received(r);
                return object("res", "ok");
            case "/v1/statistics/click":
                // First-page click statistics (AppUtils.reportFirstPageStatistics): Id, Type, Index.
                return received(r);
            case "/v1/task/list":
            case "/v1/task/list2":
                return taskList(r);
            case "/v1/task/task_begin":
                return taskBegin(r);
            case "/v1/task/task_finish":
            case "/v1/task/task_finish2":
                return taskFinish(r);
            case "/v1/task/app_on_first":
                return hotApps(r);
            case "/sms":
                return object("state", sms.containsKey(r.param("phone")), "message", sms.get(r.param("phone")));
            case "/statly/events":
                // Analytics upload (Statly's UploadManager): one JSON body {app_uuid, device, events[]}, kept as sent.
                return received(r);
            case "/exad/get":
                // Ad wall: ad services are not rebuilt; this stand-in has no ads to offer.
                return object("errno", 0, "error", "", "data", object("tabs", list()));
            default:
                return unknown(r);
        }
    }

    // ---- accounts ----

    private Object login(ReplacementServer.Request r) {
        String expected = hmacSha1Hex("app_key=" + APP_KEY + "&timestamp=" + r.param("timestamp"), APP_SECRET);
        if (!APP_KEY.equals(r.param("app_key")) || !expected.equalsIgnoreCase(r.param("signature"))) {
            return refuse("state", "签名错误");
        }
        if (!"password".equals(r.param("grant_type"))) {
            return refuse("state", "不支持的授权方式");
        }
        Account account = null;
        for (Account a : accounts) {
            if (r.param("username").equals(a.username) || r.param("username").equals(a.phone) && !a.phone.isEmpty()) {
                account = a;
            }
        }
        if (account == null || !account.password.equals(r.param("password"))) {
            return refuse("state", "用户名或密码错误");
        }
        if (!r.param("phone_id").isEmpty()) {
            account.phoneId = r.param("phone_id");
        }
        String token = newToken();
        tokens.put(token, account);
        return object("state", true, "access_token", token, "expire", "7200", "refresh_token", newToken());
    }

    private Object accountInfo(ReplacementServer.Request r) {
        Account a = signed(r);
        if (a == null) {
            return refuse("state", "请先登录");
        }
        return profile(a);
    }

    private Map<String, Object> profile(Account a) {
        return object("state", true, "uuid", String.valueOf(a.uuid), "phone_id", a.phoneId, "username", a.username,
                "nick", a.nick, "avatar", avatarUrl(a), "gender", a.gender, "birthday", a.birthday,
                "phone_number", a.phone, "email", a.email, "money", a.money, "paid_money", a.paidMoney,
                "internal", a.internal, "subsidies", a.subsidy, "get_subsidies", a.subsidyTaken,
                "completeTaskNumber", a.completeTaskNumber, "binded", !a.wechatNick.isEmpty(), "nickname", a.wechatNick);
    }

    private String avatarUrl(Account a) {
        return a.avatar == null ? "" : FILES + "avatar/" + a.uuid + ".png?v=" + a.avatarVersion;
    }

    private Object captcha(ReplacementServer.Request r) {
        String phone = r.param("phone");
        String type = r.param("type");
        if (!phone.matches("1\\d{10}")) {
            return refuse("state", "手机号格式错误");
        }
        if (type.equals("2") && byPhone(phone) == null) {
            return refuse("state", "该手机号未注册");
        }
        if (!type.equals("2") && !type.equals("3")) {
            return refuse("state", "验证码类型错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(phone + "#" + type, code);
        sms.put(phone, "【金手指】您的验证码是" + code + "，10分钟内有效。");
        return object("state", true);
    }

    /** Takes the captcha issued to the phone for the type: true when it matches (it is then used up). */
    private boolean takeCaptcha(String phone, String type, String given) {
        String code = captchas.get(phone + "#" + type);
        if (code == null || !code.equals(given)) {
            return false;
        }
        captchas.remove(phone + "#" + type);
        return true;
    }

    private Object findPassword(ReplacementServer.Request r) {
        Account a = byPhone(r.param("phone"));
        if (a == null) {
            return refuse("state", "该手机号未注册");
        }
        if (r.param("password").isEmpty() || !r.param("password").equals(r.param("confirm"))) {
            return refuse("state", "两次输入的密码不一致");
        }
        if (!takeCaptcha(r.param("phone"), "2", r.param("captcha"))) {
            return refuse("state", "验证码错误");
        }
        a.password = r.param("password");
        return object("state", true);
    }

    private Object modifyPassword(ReplacementServer.Request r) {
        Account a = signed(r);
        if (a == null) {
            return refuse("state", "请先登录");
        }
        if (!a.password.equals(r.param("old_password"))) {
            return refuse("state", "原密码错误");
        }
        if (r.param("new_password").isEmpty() || !r.param("new_password").equals(r.param("confirm"))) {
            return refuse("state", "两次输入的密码不一致");
        }
        a.password = r.param("new_password");
        return object("state", true);
    }

    private Object updateAccount(ReplacementServer.Request r) {
        Account a = signed(r);
        if (a == null) {
            return refuse("state", "请先登录");
        }
        if (r.params.containsKey("phone")) {
            String phone = r.param("phone");
            Account holder = byPhone(phone);
            if (holder != null && holder != a) {
                return refuse("state", "该手机号已被绑定");
            }
            if (!takeCaptcha(phone, "3", r.param("captcha"))) {
                return refuse("state", "验证码错误");
            }
            a.phone = phone;
            if (!r.param("password").isEmpty()) {
                a.password = r.param("password");
            }
            return object("state", true, "phone_number", a.phone);
        }
        if (r.params.containsKey("nick")) {
            a.nick = r.param("nick");
        }
        if (r.params.containsKey("gender")) {
            if (!r.param("gender").matches("[MF]")) {
                return refuse("state", "性别错误");
            }
            a.gender = r.param("gender");
        }
        if (r.params.containsKey("birthday")) {
            try {
                LocalDate.parse(r.param("birthday"));
            } catch (RuntimeException e) {
                return refuse("state", "生日格式错误");
            }
            a.birthday = r.param("birthday");
        }
        return profile(a);
    }

    private Object avatar(ReplacementServer.Request r) {
        Account a = signed(r);
        if (a == null) {
            return refuse("state", "请先登录");
        }
        byte[] image = r.part("avatar");
        if (image == null || image.length == 0) {
            return refuse("state", "头像上传失败");
        }
        a.avatar = image;
        a.avatarVersion++;
        return object("state", true, "avatar", avatarUrl(a));
    }

    private Object bind(ReplacementServer.Request r) {
        Account a = signed(r);
        if (a == null) {
            return refuse("state", "请先登录");
        }
        String code = r.param("weixin_code");
        if (!"weixin_code".equals(r.param("bind_type")) || code.isEmpty()) {
            return refuse("state", "绑定失败");
        }
        // WeChat sign-in is not rebuilt: the bound profile's nickname is made from the code it sent.
        a.wechatNick = "微信用户" + code.substring(Math.max(0, code.length() - 4));
        return object("state", true, "nickname", a.wechatNick);
    }

    private Object payment(ReplacementServer.Request r) {
        Account a = signed(r);
        if (a == null) {
            return refuse("state", "请先登录");
        }
        int money;
        try {
            money = Integer.parseInt(r.param("money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        Map<String, Object> reply;
        if (money <= 0) {
            reply = refuse("state", "提现金额错误");
        } else if (money > a.money) {
            reply = refuse("state", "余额不足");
        } else {
            a.money -= money;
            a.paidMoney += money;
            reply = object("state", true);
        }
        reply.put("money", a.money);
        reply.put("paid_money", a.paidMoney);
        return reply;
    }

    private Object subsidy(ReplacementServer.Request r) {
        Account a = signed(r);
        if (a == null) {
            return refuse("state", "请先登录");
        }
        if (a.subsidyTaken) {
            return refuse("state", "已领取过补贴");
        }
        a.subsidyTaken = true;
        a.money += a.subsidy * 100;
        return object("state", true, "money", a.money, "subsidies", a.subsidy);
    }

    private Object feedback(ReplacementServer.Request r) {
        Account a = signed(r);
        if (a == null) {
            return refuse("state", "请先登录");
        }
        if (r.param("content").trim().isEmpty()) {
            return refuse("state", "反馈内容不能为空");
        }
        feedback.add(object("account", a.username, "phone", r.param("phone"), "content", r.param("content")));
        return object("state", true);
    }

    private Object checkVersion(ReplacementServer.Request r) {
        if (!r.param("package").equals(appPackage)) {
            return refuse("state", "未知的应用");
        }
        String[] have = r.param("ver").split("\\.");
        String[] latest = latestVersion.split("\\.");
        int compare = 0;
        for (int i = 0; i < Math.max(have.length, latest.length) && compare == 0; i++) {
            compare = Integer.compare(number(have, i), number(latest, i));
        }
        boolean need = compare < 0;
        boolean force = need && number(have, 0) < number(latest, 0);
        return object("state", true, "need", need, "force", force,
                "url", FILES + "update/" + appPackage + "-" + latestVersion + ".apk", "ver", latestVersion, "log", versionLog);
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ---- tasks ----

    private Object taskList(ReplacementServer.Request r) {
        Account a = signed(r);
        boolean list2 = r.path.endsWith("list2");
        if (list2 && (a == null || a.internal != 1)) {
            return refuseTask("没有内部任务权限");
        }
        boolean ongoing = "true".equals(r.param("Ongoing"));
        if (ongoing && a == null) {
            return refuseTask("请先登录");
        }
        int type = intParam(r, "TaskType", 0);
        // Internal accounts run their download tasks by task code: every list of them issues codes as list2 does.
        boolean issuing = list2 || a != null && a.internal == 1 && type == 1;
        int slideType = intParam(r, "SlideType", 0);
        int offset = intParam(r, "Offset", 0);
        int amount = intParam(r, "Amount", 10);
        List<Task> matching = new ArrayList<Task>();
        for (Task t : tasks) {
            if (t.type != type || slideType != 0 && t.slideType != slideType
                    || r.params.containsKey("AppCategory") && t.appCategory != intParam(r, "AppCategory", 0)) {
                continue;
            }
            TaskCode held = a == null ? null : codeOf(a, t);
            // Ongoing: begun and not finished; else not begun (a list that issues codes also keeps the unfinished ones it issued).
            if (ongoing ? held != null && !held.finished : held == null || issuing && !held.finished) {
                matching.add(t);
            }
        }
        List<Object> data = list();
        for (int i = offset; i < matching.size() && i < offset + amount; i++) {
            Task t = matching.get(i);
            TaskCode held = a == null ? null : codeOf(a, t);
            if (issuing && held == null) {
                held = issue(a, t);
            }
            data.add(item(t, i + 1, held));
        }
        Map<String, Object> reply = object("status", !data.isEmpty(), "Data", data);
        if (data.isEmpty()) {
            reply.put("err_msg", "没有更多任务");
        }
        return reply;
    }

    private Map<String, Object> item(Task t, int index, TaskCode held) {
        List<Object> awards = list();
        for (int i = 0; i < t.awards.size(); i++) {
            awards.add(object("Step", i + 1, "StepAward", t.awards.get(i), "StepDescrition", t.steps.get(i),
                    "Finish", held != null && held.finished));
        }
        List<Object> snapshots = list();
        for (int i = 0; i < t.snapshots.size(); i++) {
            snapshots.add(object("Path", FILES + "snapshot/" + t.id + "_" + i + ".png", "Type", t.snapshots.get(i)));
        }
        byte[] apk = Files.apk(t.packageName, t.versionName);
        Map<String, Object> item = object("TaskId", t.id, "TaskName", t.name, "TaskType", t.type,
                "AppPackageName", t.packageName, "AppVersionName", t.versionName, "AppVersionCode", t.versionCode,
                "AppLaunchActivity", t.launchActivity, "AppUrl", FILES + "apk/" + t.id + ".apk",
                "AppMd5", Files.md5(apk), "IconUrl", FILES + "icon/" + t.id + ".png",
                "TaskUrl", FILES + "page/" + t.id + ".html", "TaskDescription", object("TaskDesc", t.description),
                "TaskStatusExtra", t.statusExtra, "TaskAwardTotal", t.awardTotal(),
                "AppSize", String.format("%.1fKB", apk.length / 1024.0), "Index", index, "LinkHead", t.linkHead,
                "ShowOnLock", t.showOnLock, "TaskAward", awards, "Snapshot", snapshots);
        if (held != null) {
            item.put("TaskToken", held.code);
            item.put("UserConfig", FILES + "scripts/" + held.code + "/config.ini");
            item.put("UserProp", FILES + "scripts/" + held.code + "/running_prop.ini");
        }
        return item;
    }

    private Object taskBegin(ReplacementServer.Request r) {
        Account a = signed(r);
        if (a == null) {
            return refuseTask("请先登录");
        }
        Task t = task(intParam(r, "TaskId", -1));
        if (t == null) {
            return refuseTask("任务不存在");
        }
        TaskCode held = codeOf(a, t);
        if (held != null && held.finished) {
            return refuseTask("任务已完成");
        }
        if (held == null) {
            int today = 0;
            for (TaskCode c : codes.values()) {
                if (c.task == t && c.day.equals(LocalDate.now())) {
                    today++;
                }
            }
            if (today >= t.dailyLimit) {
                return refuseTask("该任务今日奖励已领完，明天再来吧");
            }
            held = issue(a, t);
        }
        return object("status", true, "Data", held.code);
    }

    private Object taskFinish(ReplacementServer.Request r) {
        TaskCode code = codes.get(r.param("TaskToken"));
        if (code == null) {
            return refuseTask("任务码无效");
        }
        if (code.finished) {
            return refuseTask("任务已完成");
        }
        code.finished = true;
        code.account.money += code.task.awardTotal();
        code.account.completeTaskNumber++;
        return object("status", true, "Data", code.task.awardTotal());
    }

    private Object hotApps(ReplacementServer.Request r) {
        List<Object> data = list();
        for (Task t : tasks) {
            if (t.hot) {
                data.add(object("TaskId", t.id, "AppPackageName", t.packageName, "AppUrl", FILES + "apk/" + t.id + ".apk",
                        "IconUrl", FILES + "icon/" + t.id + ".png"));
            }
        }
        return object("status", true, "Data", data);
    }

    private TaskCode issue(Account a, Task t) {
        TaskCode c = new TaskCode();
        c.code = newToken().substring(0, 16);
        c.task = t;
        c.account = a;
        c.day = LocalDate.now();
        codes.put(c.code, c);
        return c;
    }

    private TaskCode codeOf(Account a, Task t) {
        for (TaskCode c : codes.values()) {
            if (c.account == a && c.task == t) {
                return c;
            }
        }
        return null;
    }

    Task task(int id) {
        for (Task t : tasks) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    // ---- everything else ----

    private Object received(ReplacementServer.Request r) {
        Map<String, Object> event = new LinkedHashMap<String, Object>();
        event.put("path", r.path);
        event.put("body", new String(r.body, StandardCharsets.UTF_8));
        events.add(event);
        return object("status", true);
    }

    private Object unknown(ReplacementServer.Request r) {
        return refuse("state", "未知接口 " + r.path);
    }

    // ---- helpers ----

    /** The account a signed call comes from, matched by its AccessToken and checked against its Signature. */
    Account signed(ReplacementServer.Request r) {
        String token = r.header("AccessToken");
        Account a = token == null ? null : tokens.get(token);
        if (a == null) {
            return null;
        }
        String text = "access_token=" + token + "&method=" + r.method + "&request_uri=" + r.path
                + "&timestamp=" + r.header("Timestamp");
        for (String secret : SIGNING_SECRETS) {
            if (hmacSha1Hex(text, secret).equalsIgnoreCase(String.valueOf(r.header("Signature")))) {
                return a;
            }
        }
        return null;
    }

    private Account byPhone(String phone) {
        for (Account a : accounts) {
            if (!phone.isEmpty() && phone.equals(a.phone)) {
                return a;
            }
        }
        return null;
    }

    private static int intParam(ReplacementServer.Request r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, Object> refuse(String flag, String message) {
        return object(flag, false, "err_msg", message);
    }

    private static Map<String, Object> refuseTask(String message) {
        return object("status", false, "Data", list(), "err_msg", message);
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    static String hmacSha1Hex(String text, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's share platform (ShareSDK is not served): only the platform's name.
 */
public class Platform {
    public static final int ACTION_SHARE = 9;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

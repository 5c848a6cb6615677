package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Process-wide mutable state, reset only when the process restarts.
 */
public class PrintState {

    public static int adType = 2;

    public static boolean isEnabled = true;

    public static int printedPosition;

    /**
     * 生成0到8之间的随机数
     */
    public static int lawyerIndex = new Random().nextInt(9);

    public static boolean isFirstLaunch =false;

    public static boolean isSplashShown = false;

    public static int retryCount;

    /**
     * Plain ArrayList with no synchronization, shared by every caller.
     */
    public static List<Map<String,Object>> cacheList = new ArrayList<>();

    /** The lawyer's system prompt is due at the head of cacheList. */
    public static boolean needSystemMsg = true;

    public static boolean isChatOpen;

    /** The chat list's first visible row and its offset, -1 until one is saved. */
    public static int scrollPosition = -1;

    public static int scrollOffset;

    /** Set by another screen to close the settings screen when it comes back. */
    public static boolean finishSetting;
}

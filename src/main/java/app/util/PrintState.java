package app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class PrintState {

    public static int adType = 2;

    public static boolean isEnabled = true;

    public static int lastIndex;

    /**
     * 生成0到8之间的随机数
     */
    public static final int randomSeed = new Random().nextInt(9);

    public static boolean isFirstLaunch =false;

    public static boolean isSplashShown = false;

    public static int retryCount;

    public static List<Map<String,Object>> cacheList = new ArrayList<>();
}

/*
 * Measures elapsed time in milliseconds between a start and an end instant and formats it as a
 * day/hour/minute/second/millisecond string. The instants are stored as epoch milliseconds and can
 * be set by start()/end() from the system clock, by raw millis, or from BPDateTime values.
 * getTimeConsuming, also used by toString, turns their difference into text. For a live
 * measurement start() must run before end(), since create() leaves both fields at 0.
 */
package bp.pub.util;

import bp.pub.lang.BPDateTime;

/**
 * 日志用时器
 * 时间精确度到毫秒
 */
public class LogTimer {
    private long startTime;
    private long endTime;

    private LogTimer() {

    }

    /**
     * 静态工厂方法创建对象
     *
     * @return
     */
    public static LogTimer create() {
        return new LogTimer();
    }

    /**
     * 静态工厂方法创建对象并启动记时
     *
     * @return
     */
    public static LogTimer createAndStart() {
        LogTimer logTimer = new LogTimer();
        logTimer.start();
        return logTimer;
    }

    /**
     * 静态工厂方法创建对象
     *
     * @return
     */
    public static LogTimer create(long startTime, long endTime) {
        return (new LogTimer(startTime, endTime));
    }

    /**
     * 静态工厂方法创建对象
     *
     * @return
     */
    public static LogTimer create(BPDateTime startTime, BPDateTime endTime) {
        return (new LogTimer(startTime, endTime));
    }


    private LogTimer(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    private LogTimer(BPDateTime startTime, BPDateTime endTime) {
        setStartTime(startTime);
        setEndTime(endTime);
    }

    /**
     * 设置开始时间
     *
     * @param startTime
     */
    public void setStartTime(BPDateTime startTime) {
        // Stores the millisecond value returned by getDateValue().getTime(), the same unit that
        // start() and end() use.
        this.startTime = startTime.getDateValue().getTime();
    }

    /**
     * 设置结束时间
     *
     * @param endTime
     */
    public void setEndTime(BPDateTime endTime) {
        this.endTime = endTime.getDateValue().getTime();
    }

    /**
     * 通过毫秒设置开始时间
     *
     * @param startTime
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 通过毫秒设置结束时间
     *
     * @param endTime
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 开始计时
     */
    public void start() {
        // System.currentTimeMillis follows the wall clock, so a clock change during timing alters
        // the measured span.
        this.startTime = System.currentTimeMillis();
    }

    /**
     * 结束计时
     */
    public void end() {
        this.endTime = System.currentTimeMillis();
    }

    /**
     * 获取开始时间
     *
     * @return
     */
    public BPDateTime getStartTime() {
        return PubUtil.getValueBPDateTime(startTime);
    }

    /**
     * 获取结束时间
     *
     * @return
     */
    public BPDateTime getEndTime() {
        return PubUtil.getValueBPDateTime(endTime);
    }

    /**
     * 获取开始时间毫秒数
     *
     * @return
     */
    public long getStartTimeMillis() {
        return startTime;
    }

    /**
     * 获取结束时间毫秒数
     *
     * @return
     */
    public long getEndTimeMillis() {
        return endTime;
    }

    /**
     * 记录运行时间
     * @return
     */
    public String getTimeConsuming() {
        // Reversed times are swapped in the fields themselves, so after this call
        // getStartTimeMillis and getEndTimeMillis return the swapped values.
        if (startTime > endTime) {
            long temp = startTime;
            startTime = endTime;
            endTime = temp;
        }
        // 计算时间差，单位为毫秒
        long totalMillis = endTime - startTime;
        // Equal times, including a timer that was never started, give "0毫秒".
        if (totalMillis == 0) {
            return "0毫秒";
        }
        // 计算天数
        long days = totalMillis / (24 * 60 * 60 * 1000);
        // Example: 90061001 ms is 1 day (86400000) with 3661001 left, then 1 hour, 1 minute, 1
        // second and 1 ms, giving "1天1小时1分1秒1毫秒". The largest constant, 86400000, fits in int.
        totalMillis %= 24 * 60 * 60 * 1000;

        // 计算小时
        long hours = totalMillis / (60 * 60 * 1000);
        totalMillis %= 60 * 60 * 1000;

        // 计算分钟
        long minutes = totalMillis / (60 * 1000);
        totalMillis %= 60 * 1000;

        // 计算秒
        long seconds = totalMillis / 1000;

        // 计算毫秒
        long millis = totalMillis % 1000;

        StringBuilder stringBuilder = new StringBuilder();

        // Zero units are omitted, so 60000 ms gives "1分" and 3600005 ms gives "1小时5毫秒".
        if (days > 0) {
            stringBuilder.append(days).append("天");
        }

        if (hours > 0) {
            stringBuilder.append(hours).append("小时");
        }

        if (minutes > 0) {
            stringBuilder.append(minutes).append("分");
        }

        if (seconds > 0) {
            stringBuilder.append(seconds).append("秒");
        }

        if (millis > 0) {
            stringBuilder.append(millis).append("毫秒");
        }
        return stringBuilder.toString();
    }

    @Override
    public String toString() {
        // Because getTimeConsuming may swap the fields, printing the timer can change its stored
        // start and end.
        return getTimeConsuming();
    }
}

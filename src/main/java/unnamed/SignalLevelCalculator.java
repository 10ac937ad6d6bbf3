/*
 * Turns a SignalStrength into a bar count from 0 to 4. From API 23 the platform getLevel is used.
 * Before that, computeLevel reads numbers at fixed positions of the object's toString text, split
 * on spaces, and rates them against threshold ladders. GSM readings fall back through three
 * measures in turn, while CDMA takes the weaker of its CDMA and EVDO ratings.
 */
package unnamed;

import android.os.Build;
import android.telephony.SignalStrength;

public class SignalLevelCalculator {

    private static final int[] gsmThresholds = { -140, -115, -105, -95, -85, -44 };
    private static final int[] wcdmaThresholds = { -140, -128, -118, -108, -98, -44 };

    private SignalStrength signal;
    private String[] parts;

    /**
     * 构造方法
     *
     * @param light_signal 信号强度对象
     */
    public SignalLevelCalculator(SignalStrength light_signal) {
        this.signal = light_signal;
        // Split once here, so the tokens reflect the signal at construction; getPart reads
        // numbered tokens from this array.
        parts = light_signal.toString().split(" ");
    }

    /**
     * 计算信号强度档次
     *
     * @return 返回的信号档次为0-4,0表示信号为0格,4表示信号为4格满
     */
    public int getLevel() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Only this branch uses the platform; every other method serves the fallback.
            return signal.getLevel();
        }

        return computeLevel();
    }

    /**
     *
     * 该方法兼容API level 23以前的API,实现signalStrength. getLevel()的功能
     *
     * @return 返回的信号档次为0-4,0表示信号为0格,4表示信号为4格满
     *
     * @see android.telephony.SignalStrength#getLevel()
     */
    private int computeLevel() {
        int level = 0;
        if (signal.isGsm()) {
            // Example: a GSM level of 0 with a getGsmTimingLevel result of 3 returns 3; the
            // bit-error level is read only when both are 0.
            level = getGsmLevel();
            // 前一项为0时才依次回退到后面的计算
            if (level == 0) {
                level = getGsmTimingLevel();
                if (level == 0) {
                    level = getBitErrorLevel();
                }
            }

        } else {
            level = getCdmaLevel();
            // A zero EVDO level leaves the CDMA level, a zero CDMA level takes the EVDO one, and
            // otherwise the lower wins, e.g. CDMA 3 and EVDO 2 give 2.
            int evdoLevel = getEvdoLevel();
            if (evdoLevel != 0) {
                if (level == 0) {
                    level = evdoLevel;
                } else {
                    if (level >= evdoLevel) {
                        level = evdoLevel;
                    }
                }
            }
        }
        return level;
    }

    /**
     * @return 返回的信号档次为0-4或-1无信号,0表示信号为0格,4表示信号为4格满
     *
     * @see #computeLevel()
     */
    private int getGsmLevel() {
        int level = 0;
        int asu = getPart(9);

        // Token 9 is rated on gsmThresholds, e.g. -100 is at least -105 but below -95, giving 2;
        // values above -44 or below -140 give -1.
        if (asu > gsmThresholds[5]) {
            level = -1;
        } else if (asu >= gsmThresholds[4]) {
            level = 4;
        } else if (asu >= gsmThresholds[3]) {
            level = 3;
        } else if (asu >= gsmThresholds[2]) {
            level = 2;
        } else if (asu >= gsmThresholds[1]) {
            level = 1;
        } else if (asu >= gsmThresholds[0]) {
            level = 0;
        } else {
            level = -1;
        }

        int rssiLevel = -1;
        int dbm = getPart(11);
        // Token 11 is rated on its own ladder, with -1 for values above 300 or below -200; e.g. 50
        // gives 3.
        if (dbm > 300) {
            rssiLevel = -1;
        } else if (dbm >= 130) {
            rssiLevel = 4;
        } else if (dbm >= 45) {
            rssiLevel = 3;
        } else if (dbm >= 10) {
            rssiLevel = 2;
        } else if (dbm >= -30) {
            rssiLevel = 1;
        } else if (dbm >= -200) {
            rssiLevel = 0;
        } else {
            rssiLevel = -1;
        }

        // With both ratings valid the lower is kept, with only token 11 valid its rating is used,
        // and with only token 9 valid its rating stays; every path therefore ends between 0 and 4.
        if (rssiLevel != -1 && level != -1) {
            if (level >= rssiLevel) {
                level = rssiLevel;
            }
        } else if (rssiLevel != -1) {
            level = rssiLevel;
        } else if (level == -1) {
            int ddBmLevel = 0;
            // Reached only when neither earlier token gave a rating; values from 0 to 63 give 1 to
            // 4, e.g. 10 gives 3, and any other value gives 0.
            int ddBm = getPart(8);
            if (ddBm <= 63) {
                if (ddBm >= 12) {
                    ddBmLevel = 4;
                } else if (ddBm >= 8) {
                    ddBmLevel = 3;
                } else if (ddBm >= 5) {
                    ddBmLevel = 2;
                } else if (ddBm >= 0) {
                    ddBmLevel = 1;
                }
            }
            level = ddBmLevel;
        }
        return level;
    }

    /**
     * @return 返回的信号档次为0-4,0表示信号为0格,4表示信号为4格满
     */
    private int getGsmTimingLevel() {
        int level = 0;
        int timingAdvance = getPart(13);
        // Only values from -110 up to -25 rate above 0, e.g. -60 gives 3 and -120 gives 0.
        if (timingAdvance <= -25 && timingAdvance != Integer.MAX_VALUE) {
            if (timingAdvance >= -49) {
                level = 4;
            } else if (timingAdvance >= -73) {
                level = 3;
            } else if (timingAdvance >= -97) {
                level = 2;
            } else if (timingAdvance >= -110) {
                level = 1;
            }
        }
        return level;
    }

    /**
     * @return 返回的信号档次为0-4,0表示信号为0格,4表示信号为4格满
     */
    private int getBitErrorLevel() {
        int level = 2;
        int bitErrorRate = getPart(1);
        // Values of 2 or less and exactly 99 give 0; otherwise 12 and up give 4, 8 to 11 give 3, 5
        // to 7 keep the initial 2, and 3 or 4 give 1.
        if (bitErrorRate > 2 && bitErrorRate != 99) {
            if (bitErrorRate >= 12) {
                level = 4;
            } else if (bitErrorRate >= 8) {
                level = 3;
            } else if (bitErrorRate < 5) {
                level = 1;
            }
        } else {
            level = 0;
        }
        return level;
    }

    /**
     * @return 返回的信号档次为0-4,0表示信号为0格,4表示信号为4格满
     */
    private int getCdmaLevel() {
        int level = 0;
        final int cdmaDbm = getPart(3);
        final int cdmaEcio = getPart(4);
        int levelDbm;
        int levelEcio;

        if (cdmaDbm >= -75) {
            levelDbm = 4;
        } else if (cdmaDbm >= -85) {
            levelDbm = 3;
        } else if (cdmaDbm >= -95) {
            levelDbm = 2;
        } else if (cdmaDbm >= -100) {
            levelDbm = 1;
        } else {
            levelDbm = 0;
        }
        if (cdmaEcio >= -90) {
            levelEcio = 4;
        } else if (cdmaEcio >= -110) {
            levelEcio = 3;
        } else if (cdmaEcio >= -130) {
            levelEcio = 2;
        } else if (cdmaEcio >= -150) {
            levelEcio = 1;
        } else {
            levelEcio = 0;
        }
        // The lower of the two ratings wins, e.g. token 3 at -80 rates 3 and token 4 at -120 rates
        // 2, so the result is 2.
        level = (levelDbm >= levelEcio) ? levelEcio : levelDbm;
        return level;
    }

    /**
     * @return 返回的信号档次为0-4,0表示信号为0格,4表示信号为4格满
     */
    private int getEvdoLevel() {
        int level = 0;
        int levelEvdoDbm;
        int levelEvdoSnr;
        final int evdoDbm = getPart(5);
        final int evdoSnr = getPart(7);
        if (evdoDbm >= -65) {
            levelEvdoDbm = 4;
        } else if (evdoDbm >= -75) {
            levelEvdoDbm = 3;
        } else if (evdoDbm >= -90) {
            levelEvdoDbm = 2;
        } else if (evdoDbm >= -105) {
            levelEvdoDbm = 1;
        } else {
            levelEvdoDbm = 0;
        }

        if (evdoSnr >= 7) {
            levelEvdoSnr = 4;
        } else if (evdoSnr >= 5) {
            levelEvdoSnr = 3;
        } else if (evdoSnr >= 3) {
            levelEvdoSnr = 2;
        } else if (evdoSnr >= 1) {
            levelEvdoSnr = 1;
        } else {
            levelEvdoSnr = 0;
        }
        // Same rule as the CDMA rating, e.g. token 5 at -70 rates 3 and token 7 at 8 rates 4,
        // giving 3.
        level = (levelEvdoDbm >= levelEvdoSnr) ? levelEvdoSnr : levelEvdoDbm;
        return level;
    }

    /**
     * 根据索引获取toString()分解后的字符串，以表示不同的信号级别
     *
     * @param level 信号强度对应的分解字符串索引
     * @return 信号强度级别
     */
    private int getPart(final int level) {
        // A token that is not an integer throws NumberFormatException, and too few tokens throw
        // ArrayIndexOutOfBoundsException.
        return Integer.valueOf(parts[level]);
    }

}

/*
 * Turns a Gregorian date and hour into a LunarCalendar. The calendar library supplies the lunar
 * date, the four pillars and their readings; this class adds the zodiac animal, 文昌, the element
 * count of the eight pillar characters and the xiYong element. The strings are parallel tables:
 * GANS and GAN_WUXING share indexes, as do ZHIS, ZHI_WUXING and ANIMALS, so a character's position
 * in one table picks its entry in the other.
 */
package com.lb.naming.util;

import com.nlf.calendar.EightChar;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.util.List;

/**
 * 公历转农历与八字：历法计算交给 cn.6tail:lunar（com.nlf.calendar）
 */
public class LunarManager {

    private static final String GANS = "甲乙丙丁戊己庚辛壬癸";
    private static final String ZHIS = "子丑寅卯辰巳午未申酉戌亥";
    private static final String ANIMALS = "鼠牛虎兔龙蛇马羊猴鸡狗猪";
    // 五行顺序与 getWuxingC 一致：0木 1火 2土 3金 4水
    private static final String WUXING = "木火土金水";
    /**
     * Two stems per element, in WUXING order: 甲乙 are 木, 丙丁 are 火, and so on.
     */
    private static final String GAN_WUXING = "木木火火土土金金水水";
    private static final String ZHI_WUXING = "水土木木土火火土金金土水";
    // 文昌：按日干取地支（甲巳、乙午、丙戊申、丁己酉、庚亥、辛子、壬寅、癸卯）
    private static final String WEN_CHANG = "巳午申酉申酉亥子寅卯";

    /**
     * hour 为 0..23 点
     */
    public LunarCalendar solar2lunar(int year, int month, int day, int hour) {
        // Minutes and seconds are fixed at 0, so only the hour decides the time pillar.
        Solar solar = Solar.fromYmdHms(year, month, day, hour, 0, 0);
        Lunar lunar = solar.getLunar();
        EightChar ec = lunar.getEightChar();
        LunarCalendar c = new LunarCalendar();
        c.year = year;
        c.month = month;
        c.day = day;
        c.time = hour;
        c.lYear = lunar.getYearInGanZhi() + "年";
        c.lMonth = lunar.getMonthInChinese() + "月";
        c.lDay = lunar.getDayInChinese();
        c.lTime = lunar.getTimeZhi() + "时";
        // Each pillar is two characters, stem then branch, and the counting loop below reads them
        // by position.
        c.eights = new String[]{ec.getYear(), ec.getMonth(), ec.getDay(), ec.getTime()};
        // The day stem is the reference for the other 十神, so its slot holds the fixed label 日主.
        c.shishens = new String[]{ec.getYearShiShenGan(), ec.getMonthShiShenGan(), "日主", ec.getTimeShiShenGan()};
        c.cangans = new String[]{join(ec.getYearHideGan()), join(ec.getMonthHideGan()),
                join(ec.getDayHideGan()), join(ec.getTimeHideGan())};
        c.nayin = new String[]{ec.getYearNaYin(), ec.getMonthNaYin(), ec.getDayNaYin(), ec.getTimeNaYin()};
        c.shuaiWangs = new String[]{ec.getYearDiShi(), ec.getMonthDiShi(), ec.getDayDiShi(), ec.getTimeDiShi()};
        c.taiYuan = ec.getTaiYuan();
        c.mingGong = ec.getMingGong();
        c.taiSui = ec.getYear();
        // The year branch's index in ZHIS picks the animal: 子 at index 0 gives 鼠.
        c.zodiac = String.valueOf(ANIMALS.charAt(ZHIS.indexOf(ec.getYearZhi())));
        int dayGan = GANS.indexOf(ec.getDayGan());
        c.wenChang = String.valueOf(WEN_CHANG.charAt(dayGan));
        for (String pillar : c.eights) {
            // Four pillars, each with one stem and one branch, add exactly eight to wuxingC. For
            // example, pillar 甲子 adds one to 木 (index 0) and one to 水 (index 4).
            c.wuxingC[WUXING.indexOf(GAN_WUXING.charAt(GANS.indexOf(pillar.charAt(0))))]++;
            c.wuxingC[WUXING.indexOf(ZHI_WUXING.charAt(ZHIS.indexOf(pillar.charAt(1))))]++;
        }
        // Element of the month branch; xiYong counts it as one extra share when it equals or
        // generates the day stem's element.
        int monthElement = WUXING.indexOf(ZHI_WUXING.charAt(ZHIS.indexOf(ec.getMonthZhi())));
        c.xiYong = xiYong(WUXING.indexOf(GAN_WUXING.charAt(dayGan)), c.wuxingC, monthElement);
        return c;
    }

    /**
     * 日主强弱定喜用：同类（比劫）与生我（印）合计，月令之支多算一份；
     * 强则取泄、耗、克身中最少的一行，弱则取印、比中较少的一行
     */
    private static String xiYong(int me, int[] counts, int monthElement) {
        // Each element in WUXING generates the next one, so the element before me (wrapping
        // around) is the one that generates it: me 0 木 gives 4 水.
        int sheng = (me + 4) % 5;   // 生我者
        int support = counts[me] + counts[sheng];
        if (monthElement == me || monthElement == sheng) {
            support++;
        }
        int[] candidates;
        // 八字八个字加月令一份，共九份，过半为强
        if (support * 2 > 9) {
            // Example: me 木 with counts {3,1,2,1,1} and a 木 month gives support 3+1+1 = 5. Since
            // 10 > 9 the chart is strong, so 火, 土 and 金 are compared, with counts 1, 2 and 1.
            candidates = new int[]{(me + 1) % 5, (me + 2) % 5, (me + 3) % 5};
        } else {
            // Weak means support is at most 4: the generating element and me are compared.
            candidates = new int[]{sheng, me};
        }
        int best = candidates[0];
        for (int e : candidates) {
            // Strict less-than keeps the earlier candidate on a tie, which is why 火 wins over 金 in
            // the example above.
            if (counts[e] < counts[best]) {
                best = e;
            }
        }
        return WUXING.substring(best, best + 1);
    }

    private static String join(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * Holds the result filled in by solar2lunar. It has no setters, and its array getters return
     * copies, so callers cannot change the stored values.
     */
    public static class LunarCalendar {
        private int year, month, day, time;
        private String lYear, lMonth, lDay, lTime;
        private String[] eights, shishens, cangans, nayin, shuaiWangs;
        private final int[] wuxingC = new int[5];
        private String taiYuan, mingGong, taiSui, wenChang, zodiac, xiYong;

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public int getTime() {
            return time;
        }

        public String getlYear() {
            return lYear;
        }

        public String getlMonth() {
            return lMonth;
        }

        public String getlDay() {
            return lDay;
        }

        public String getlTime() {
            return lTime;
        }

        public String[] getEights() {
            return eights.clone();
        }

        public String[] getShishens() {
            return shishens.clone();
        }

        public String[] getCangans() {
            return cangans.clone();
        }

        public String[] getNayin() {
            return nayin.clone();
        }

        public String[] getShuaiWangs() {
            return shuaiWangs.clone();
        }

        /**
         * 八字中五行的个数：0木 1火 2土 3金 4水（返回副本，调用方可改写）
         */
        public int[] getWuxingC() {
            return wuxingC.clone();
        }

        public String getTaiYuan() {
            return taiYuan;
        }

        public String getMingGong() {
            return mingGong;
        }

        public String getTaiSui() {
            return taiSui;
        }

        public String getWenChang() {
            return wenChang;
        }

        public String getZodiac() {
            return zodiac;
        }

        public String getXiYong() {
            return xiYong;
        }

        @Override
        public String toString() {
            return year + "年" + month + "月" + day + "日" + time + "点 农历" + lYear + lMonth + lDay + " " + lTime
                    + " 八字" + eights[0] + " " + eights[1] + " " + eights[2] + " " + eights[3] + " 生肖" + zodiac + " 喜用" + xiYong;
        }
    }
}

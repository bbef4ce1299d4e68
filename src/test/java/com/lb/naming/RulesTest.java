package com.lb.naming;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lb.naming.bean.MingZi;
import com.lb.naming.bean.Zi;
import com.lb.naming.util.DictionaryUtil;
import com.lb.naming.util.LunarManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** LunarManager's own parts and DictionaryUtil's five grids, three talents and score. */
public class RulesTest {

    @Test
    public void eightCharactersGiveElementCountsFavourableElementAndWenChang() {
        // 己卯 丙子 戊午 戊午: before 立春, so still the 卯 (rabbit) year; 戊 earth is strong
        LunarManager.LunarCalendar strong = new LunarManager().solar2lunar(2000, 1, 1, 12);
        assertArrayEquals(new String[]{"己卯", "丙子", "戊午", "戊午"}, strong.getEights());
        assertArrayEquals(new int[]{1, 3, 3, 0, 1}, strong.getWuxingC()); // 木火土金水
        assertEquals("金", strong.getXiYong()); // strong: the scarcest of 金 水 木
        assertEquals("申", strong.getWenChang()); // 戊 → 申
        assertEquals("兔", strong.getZodiac());

        // 壬申 戊申 乙亥 庚辰: 乙 wood has 1 wood + 2 water behind it, weak
        LunarManager.LunarCalendar weak = new LunarManager().solar2lunar(1992, 8, 27, 7);
        assertArrayEquals(new String[]{"壬申", "戊申", "乙亥", "庚辰"}, weak.getEights());
        assertArrayEquals(new int[]{1, 0, 2, 3, 2}, weak.getWuxingC());
        assertEquals("木", weak.getXiYong()); // weak: the scarcer of 水 (印) and 木 (比)
        assertEquals("午", weak.getWenChang()); // 乙 → 午
        assertEquals("猴", weak.getZodiac());
        assertEquals("癸", new LunarManager().solar2lunar(2023, 5, 15, 9).getEights()[2].substring(0, 1));
        assertEquals("卯", new LunarManager().solar2lunar(2023, 5, 15, 9).getWenChang()); // 癸 → 卯
    }

    private static Zi zi(String name, int strokes) {
        return new Zi(0, name, "", 1, strokes, "木", "木", "", "", "");
    }

    private static MingZi name(Zi... zis) {
        MingZi m = new MingZi(0, "", 0, zis.length, new int[5]);
        m.setZis(Arrays.asList(zis));
        return m;
    }

    @Test
    public void fiveGridsFollowTheStrokeRulesForOneAndTwoCharacterParts() {
        List<Zi> wang = Arrays.asList(zi("王", 4));
        List<Zi> ouyang = Arrays.asList(zi("欧", 15), zi("阳", 17));
        Zi lin = zi("林", 8), sen = zi("森", 12);
        // 天 人 地 总 外
        MingZi a = name(lin);
        DictionaryUtil.countOne(wang, a);
        assertArrayEquals(new int[]{5, 12, 9, 12, 2}, a.getWg());
        // 三才 from the last digit: 5 土, 12 木, 9 水
        assertArrayEquals(new int[]{2, 0, 4}, a.getSc());
        // 天格 5 吉, the rest 凶; 木克土 4, 水生木 7: 38 + (5+4+4+2+5+4+7) * 0.55 = 55.05
        assertEquals(55, a.getSorce());

        MingZi b = name(lin, sen);
        DictionaryUtil.countOne(wang, b);
        assertArrayEquals(new int[]{5, 12, 20, 24, 13}, b.getWg());
        MingZi c = name(lin);
        DictionaryUtil.countOne(ouyang, c);
        assertArrayEquals(new int[]{32, 25, 9, 40, 16}, c.getWg());
        MingZi d = name(lin, sen);
        DictionaryUtil.countOne(ouyang, d);
        assertArrayEquals(new int[]{32, 25, 20, 52, 27}, d.getWg());

        // a character missing from the dictionary leaves the name unscored
        MingZi missing = name(lin, null);
        missing.setWg(null);
        DictionaryUtil.countOne(wang, missing);
        assertNull(missing.getWg());
        assertEquals(0, missing.getSorce());
    }
}

package com.mobile.soblue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.util.log.Md5Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class PureHelpersTest {

    @Test
    public void decimalArithmeticUsesDecimalForms() {
        assertEquals(0.3, GameApplication.add2(0.1, 0.2), 0);
        assertEquals(0.1, GameApplication.subtract2(0.3, 0.2), 0);
        assertEquals(0.06, GameApplication.multiply2(0.2, 0.3), 0);
        assertEquals(0.3333333333, GameApplication.divide2(1, 3), 0);
        assertEquals(2.35, GameApplication.roundTo(2.345, 2), 0);
        assertEquals(-2, GameApplication.toLong(-2.7));
        assertThrows(IllegalArgumentException.class, () -> GameApplication.divideWithScale(1, 3, -1));
        assertThrows(ArithmeticException.class, () -> GameApplication.divide2(1, 0));
    }

    @Test
    public void partitionByFlagAndClassify() {
        GameApplication app = new GameApplication();
        List<ArrayList<String>> rows = Arrays.asList(
                new ArrayList<>(Arrays.asList("a", "yes")),
                new ArrayList<>(Arrays.asList("b", "YES")),
                new ArrayList<>(Arrays.asList("c", "no")));
        Map<String, ArrayList<ArrayList<String>>> parts = app.partitionByFlag(rows);
        assertEquals(1, parts.get("yes").size());
        assertEquals(2, parts.get("no").size());
        assertEquals("no", app.classify(new ArrayList<>(rows), new ArrayList<>(Arrays.asList("a"))));
    }

    @Test
    public void spiralGridNumbersClockwise() {
        MainActivity.gridSize = 4;
        assertEquals(16, MainActivity.countCellsUpToRing(2));
        assertEquals(1, MainActivity.getCellIndex(1, 1));
        assertEquals(4, MainActivity.getCellIndex(1, 4));
        assertEquals(7, MainActivity.getCellIndex(4, 4));
        assertEquals(10, MainActivity.getCellIndex(4, 1));
        assertEquals(12, MainActivity.getCellIndex(2, 1));
        assertEquals(13, MainActivity.getCellIndex(2, 2));
        assertEquals(16, MainActivity.getCellIndex(3, 2));
    }

    @Test
    public void kmpAndDigitCount() {
        assertArrayEquals(new int[]{0, 0, 1, 2, 0}, MainActivity.computePrefixTable("ababc".toCharArray()));
        assertArrayEquals(new int[]{0, 1, 0, 1, 2, 2}, MainActivity.computePrefixTable("aabaaa".toCharArray()));
        assertEquals(6, MainActivity.countDigitsUpTo(13));
        assertEquals(21, MainActivity.countDigitsUpTo(100));
        assertEquals(0, MainActivity.countDigitsUpTo(0));
    }

    @Test
    public void colourRules() {
        assertTrue(MainActivity.isBlueColor(90, 90, 150));
        assertFalse(MainActivity.isBlueColor(100, 100, 150));
        assertTrue(MainActivity.isBlueColor(10, 10, 80));
        assertTrue(MainActivity.isLightColor(141, 151, 161));
        assertFalse(MainActivity.isLightColor(140, 151, 161));
        assertTrue(MainActivity.isDarkColor(99, 49, 49));
        assertFalse(MainActivity.isDarkColor(50, 50, 50));
    }

    @Test
    public void md5HexOfText() {
        String hello = "5d41402abc4b2a76b9719d911017c592";
        assertEquals(hello, Md5Util.md5("hello"));
        assertEquals(hello, DeviceHelper.md5("hello"));
        assertEquals("", Md5Util.toHex(null));
    }
}

/*
 * Checks self-contained helpers: decimal arithmetic and row partitioning on GameApplication; grid,
 * prefix-table, digit and colour routines on MainActivity; MD5 hex; and miners. The miners read
 * whitespace-separated rows from a temporary file and print their results, which the tests capture
 * by swapping System.out and then search for substrings.
 */
package com.mobile.soblue;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import app.util.helper.AprioriMiner;
import app.util.helper.AprioriMiner2;
import app.util.helper.GpsLocationHelper;
import app.util.helper.LocationBridge;
import app.util.log.Md5Util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PureHelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the path of a new UTF-8 file holding the text; the rule deletes it after the test.
     */
    String file(String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(UTF_8));
        return file.getPath();
    }

    /** What run printed to System.out. */
    static String printed(Runnable run) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, UTF_8));
        try {
            run.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString(UTF_8);
    }

    @Test
    public void decimalArithmeticUsesDecimalForms() {
        // A delta of 0 demands exact equality, and plain double addition gives 0.30000000000000004
        // here, so only decimal arithmetic passes.
        assertEquals(0.3, GameApplication.add2(0.1, 0.2), 0);
        assertEquals(0.1, GameApplication.subtract2(0.3, 0.2), 0);
        assertEquals(0.06, GameApplication.multiply2(0.2, 0.3), 0);
        assertEquals(0.3333333333, GameApplication.divide2(1, 3), 0);
        // The nearest double to 2.345 lies just below it, so getting 2.35 shows that rounding
        // works on the decimal form.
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
        // The flag is compared case-sensitively: "YES" lands under "no", which gives one row under
        // "yes" and two under "no".
        Map<String, ArrayList<ArrayList<String>>> parts = app.partitionByFlag(rows);
        assertEquals(1, parts.get("yes").size());
        assertEquals(2, parts.get("no").size());
        assertEquals("no", app.classify(new ArrayList<>(rows), new ArrayList<>(Arrays.asList("a"))));
    }

    @Test
    public void spiralGridNumbersClockwise() {
        // gridSize is static and must be set first. On a 4x4 grid, ring 1 holds the 12 border
        // cells and ring 2 the inner 4, 16 in all.
        MainActivity.gridSize = 4;
        assertEquals(16, MainActivity.countCellsUpToRing(2));
        // Cells are numbered clockwise from the top-left as (row, column): 1 to 4 across, down to
        // 7, back to 10, up to 12, then the inner ring from 13 at (2,2) to 16 at (3,2).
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
        // The last entry follows a mismatch against b: the border falls back to 1 and then grows
        // again to 2.
        assertArrayEquals(new int[]{0, 1, 0, 1, 2, 2}, MainActivity.computePrefixTable("aabaaa".toCharArray()));
        // The counts agree with tallying the digit 1 over 1..n: for 13 there is one each in 1, 10,
        // 12 and 13 and two in 11, six in all.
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

    @Test
    public void aprioriMinersKeepOnlyFrequentItemsAndReachTheLargestSet() throws Exception {
        // The first token of each row is its id. With support 2, d (one row) drops out and {a,b,c}
        // (rows 1 and 2) survives. {b,c} to {a} has confidence 2/2 = 1, a strong rule, while {a}
        // to {b,c} has 2/3, below 0.7.
        String rows = file("1 a b c\n2 a b c\n3 a b\n4 d\n");
        for (Runnable miner : new Runnable[]{() -> new AprioriMiner(rows, 2).printRules(0.7),
                () -> new AprioriMiner2(rows, 2).generateRules(0.7)}) {
            String out = printed(miner);
            assertFalse(out.contains("{d,}"));
            assertTrue(out.contains("{a,b,c,}"));
            assertTrue(out.contains("{b, c, }-->{a, 为强规则"));
            assertTrue(out.contains("{a, }-->{b, c, 由于此规则置信度未达到最小置信度的要求"));
        }
    }

    @Test
    public void frequentPatternMinersPrintATreeThatIsOneChain() throws Exception {
        String rows = file("1 a b\n2 a b\n");
        assertTrue(printed(() -> new LocationBridge(rows, 2).runMining()).contains("\u3011a, b, }"));
        assertTrue(printed(() -> new GpsLocationHelper(rows, 2).computePatterns()).contains("\u3011a, b, }"));
    }

    @Test
    public void decisionTreeEndsInALeafWhereNoAttributeSplitsTheRows() throws Exception {
        MainActivity activity = new MainActivity();
        // Rows 1 and 2 are both sunny and windy yet differ in play, so no attribute splits them
        // and the branch ends in a leaf of two rows labelled Yes.
        activity.setFilePath(file("id outlook windy play\n1 sunny yes Yes\n2 sunny yes No\n3 rainy no Yes\n4 rainy no Yes\n"));
        assertTrue(printed(activity::buildAndPrintTree).contains("--sunny--\u30102\u3011:Yes[1, 2, ]"));
    }
}

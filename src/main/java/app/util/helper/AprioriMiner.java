/*
 * Mines frequent itemsets and association rules from a space-separated transaction file with the
 * Apriori method, and also holds static helpers for Android images and MediaStore paths. The
 * constructor loads the transactions at once. printRules runs mineFrequentSets, which counts
 * single items, then repeatedly joins the previous level's sets into candidates and hands them to
 * pruneCandidates. pruneCandidates drops candidates that have an infrequent subset, counts support
 * over the transactions, and appends the survivors to frequentSets and itemSets. Those two lists
 * are the shared state read by the next level and by the rule step, which splits the last set in
 * itemSets into rules and prints a confidence verdict for each.
 */
package app.util.helper;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AprioriMiner {
    /**
     * Absolute support count: a set is frequent when at least this many transactions contain it,
     * so 2 means two transactions, not a fraction.
     */
    private int minSupport;
    /**
     * Filled level by level: the 1-itemsets come first, then each later level's survivors are
     * appended, so entries are grouped by increasing size and printRules relies on the last one.
     */
    private ArrayList<ItemCount> itemSets; //动态数组，每一个元素存放着itemCount(key包含的项,value出现的次数）
    private String filePath;
    /**
     * Each entry is one file line without its leading sequence token; set once by loadTransactions
     * and scanned by every support count.
     */
    private ArrayList<String[]> transactions;
    /**
     * Item arrays of every frequent set found so far, of all sizes; pruneCandidates looks up
     * (k-1)-subsets here and adds each new frequent set.
     */
    private ArrayList<String[]> frequentSets;

    /**
     * @param filePath   事务文件：每行一条事务，首项为序号，其后各项以空格分隔
     * @param minSupport 最小支持度计数
     */
    public AprioriMiner(String filePath, int minSupport) {
        this.filePath = filePath;
        this.minSupport = minSupport;
        // Reading happens during construction, so the file must already exist; on an IOException,
        // transactions holds only the lines read before the error, possibly none.
        loadTransactions();
    }

    /**
     * 把路径解析成bitmap
     *
     * @param path String
     * @return Bitmap
     */
    public static Bitmap loadBitmap(String path) {
        // A null, empty or whitespace-only path returns null without touching the file system;
        // otherwise BitmapFactory.decodeFile decides, and it returns null for a file it cannot
        // decode.
        if (isBlank(path)) return null;
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 查询图片路径对应的Uri，不存在记录但文件存在时插入媒体库
     *
     * @param context Context
     * @param path    String
     * @return Uri
     */
    public static Uri findOrInsertImage(Context context, String path) {
        ContentResolver resolver = context.getContentResolver();
        // Looks up the media row whose DATA column equals the exact path, fetching only its _ID.
        Cursor cursor =
                resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                        new String[]{path},
                        null);
        if (cursor != null && cursor.moveToFirst()) {
            int idIdx = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int id = cursor.getInt(idIdx);
            cursor.close();
            // The row id is appended as a path segment to the external images base URI.
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), id + "");
        }
        if (cursor != null) {
            cursor.close();
        }
        // When no row matched, a row is inserted only if the file is on disk, and the resolver's
        // URI (possibly null) is returned; a missing file gives null.
        File file = new File(path);
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, path);
            return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * 获取文件路径
     *
     * @param context Context
     * @param uri     Uri
     * @return String
     */
    public static String getFilePath(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String columnName = MediaStore.Images.Media.DATA;
            String[] proj = {columnName};
            // Queries the given URI for its DATA column; the cursor is closed in finally whether
            // the read returns or throws.
            cursor = context.getContentResolver().query(uri, proj, null, null,
                    null);
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider does not
            // expose DATA, rather than returning -1.
            int column_index = cursor.getColumnIndexOrThrow(columnName);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void releaseUri(Uri uri) {
    }

    /**
     * 将向量的各个分量转换成二进制
     *
     * @param comp 向量的每个分量
     * @param n    整数
     */
    private void toBits(int[] comp, int n) {
        // Writes the binary digits of n into comp, least significant first: n = 6 gives comp[0]=0,
        // comp[1]=1, comp[2]=1. Slots above the highest set bit keep their old values, so the
        // caller passes a fresh zeroed array with at least as many slots as n has bits.
        int j = 0;
        while (n != 0) {
            int i = n % 2;
            comp[j] = i;
            j++;
            n = n / 2;
        }
    }


    /**
     * @param al  包含String
     * @param arr 数组
     * @return 判断数组arr是否存在于动态数组al中
     */
    private boolean containsSet(ArrayList<String[]> al, String[] arr) {
        // An empty list never contains arr.
        if (al.size() == 0) return false;
        //可使用散列等方法。
        boolean containsItems = true;
        for (String[] ele : al) {
            if (ele.length == arr.length) {
                containsItems = true;
                for (int i = 0; i < ele.length; i++)
                    if (ele[i] != arr[i]) {
                        containsItems = false;
                        break;
                    }
                if (containsItems) break;
            }
        }
        return containsItems;
    }

    /**
     * 从文件中加载数据
     */
    private void loadTransactions() {
        File file = new File(filePath);
        ArrayList<String[]> data = new ArrayList<String[]>(); //每行第0项不计入事务
        BufferedReader reader;
        String line;
        try {
            reader = new BufferedReader(new FileReader(file));
            while ((line = reader.readLine()) != null) {
                // Splits on single spaces, so two spaces in a row produce an empty-string item.
                data.add(line.split(" "));
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        transactions = new ArrayList<String[]>();
        for (String[] ele : data) {
            // Drops token 0, the sequence number: "3 a b c" becomes {a, b, c}. An empty line
            // splits into one empty token and yields an empty transaction.
            String[] arr = new String[ele.length - 1];
            System.arraycopy(ele, 1, arr, 0, ele.length - 1);
            transactions.add(arr);
        }

    }

    /**
     * 判断字符串是否为空
     *
     * @param str String
     * @return true：为空；false：不为空
     */
    private static boolean isBlank(String str) {
        // Null, empty and whitespace-only strings all count as blank; Character.isWhitespace
        // decides for each char.
        if (str == null) return true;
        int length = str.length();
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param source 事务
     * @param target 项集
     * @return 判断数组target的每一项是否都存在于数组source中
     */
    private boolean containsItems(String[] source, String[] target) {

        // True when every item of target occurs in source, compared with equals: source {a,b,c}
        // with target {a,c} gives true, target {a,d} stops at d and gives false, and an empty
        // target gives true.
        boolean containsItems = true;

        for (String s : target) {
            containsItems = false;
            for (int j = 0; j < source.length; j++)
                if (s.equals(source[j])) {
                    containsItems = true;
                    break;
                }
            if (!containsItems)
                break;
        }
        return containsItems;
    }

    /**
     * 剪枝
     * 对候选k项集剪枝并统计支持度
     *
     * @param al 候选k项集
     * @return itemCount生成剪枝后的k项集及其所包含的项
     */
    private ArrayList<ItemCount> pruneCandidates(ArrayList<String[]> al) {

        // This level's frequent sets, returned as the next FK; the same ItemCount objects also go
        // into the itemSets field.
        ArrayList<ItemCount> itemSets = new ArrayList<ItemCount>();
        ArrayList<String[]> toBeRemoved = new ArrayList<String[]>();
        boolean canBePruned = true;
        for (String[] ele : al) {
            //剪枝
            String[] subset = new String[ele.length - 1];
            // Each (k-1)-subset is built by skipping position i, so {a,b,c} yields {b,c}, {a,c}
            // and {a,b}. The candidate stays only if every subset is already in frequentSets.
            for (int i = 0; i < ele.length; i++) {
                int k = 0;
                for (int j = 0; j < ele.length; j++) {
                    if (j != i) {
                        subset[k] = ele[j];
                        k++;
                    }
                }
                //如果所生成的频繁k-1项集中都包含了k项集的所有k-1子集可避免
                //扫描数据
                if (!containsSet(frequentSets, subset)) {
                    canBePruned = false;
                    break;
                }
                canBePruned = true;

            }
            if (!canBePruned) toBeRemoved.add(ele);
        }
        // Removal waits until the scan ends so al is not changed while it is being iterated;
        // removeAll matches the very array objects collected, and it changes the caller's list.
        al.removeAll(toBeRemoved);

        // Each surviving candidate costs one full scan of transactions and is kept when at least
        // minSupport transactions contain it.
        for (String[] ele : al) {
            int count = 0;
            for (String[] transaction : transactions) {
                if (containsItems(transaction, ele)) {
                    count++;
                }
            }
            if (count >= minSupport) {
                ItemCount ic = new ItemCount(ele, count);
                itemSets.add(ic);
                // Pruning for this level is already finished, so these k-sets only affect the next
                // level's subset check.
                frequentSets.add(ele);
                this.itemSets.add(ic);
            }
        }

        return itemSets;
    }

    /**
     * 利用Apriori算法，找出K项频繁集(数组存储如{1,2,3,5},每一个数组都是频繁项集）
     */
    private void mineFrequentSets() {

        // Maps each item to its running ItemCount; lsti records items already seen for the
        // membership test.
        Map<String, ItemCount> inits = new HashMap<String, ItemCount>();
        //处理1项频繁集
        ArrayList<ItemCount> initts = new ArrayList<ItemCount>();

        itemSets = new ArrayList<ItemCount>();
        frequentSets = new ArrayList<String[]>();

        //加载1项集，遍历事务，扫描数据一次得到一项集以及他们的支持度计数
        ArrayList<String> lsti = new ArrayList<String>();
        // One pass gives every item's support count. Only the items that reach minSupport enter
        // frequentSets and the 1-itemsets below.
        for (String[] committee : transactions) {
            // Counting is per occurrence, so an item listed twice in one transaction adds 2 to its
            // count.
            for (String item : committee) {
                if (!lsti.contains(item)) {
                    ItemCount ic = new ItemCount(new String[]{item}, 1);
                    lsti.add(item);
                    inits.put(item, ic);
                } else {
                    ItemCount ic = inits.get(item);
                    ic.setCount(ic.getCount() + 1);
                    inits.put(item, ic);
                }
            }
        }
        //所有一项频繁集以及他们的支持度
        for (Map.Entry<String, ItemCount> ele : inits.entrySet()) {
            if (ele.getValue().getCount() >= minSupport) {
                initts.add(ele.getValue());
                //将频繁一项集加入集合中
                frequentSets.add(ele.getValue().getItems());
            }
        }
        // Sorting uses ItemCount's own ordering, which fixes the order of items inside each joined
        // candidate.
        Collections.sort(initts);
        itemSets.addAll(initts);
        //处理2项以上频繁集
        ArrayList<ItemCount> FK = initts;
        int end = FK.size();
        int k = 1;
        ArrayList<String[]> al;
        // end is fixed from the frequent 1-itemset count. With 5 frequent items, end = 5 and rounds
        // run for k = 1 to 4, up to the 5-itemset.
        while (k < end) {
            al = new ArrayList<String[]>(); //K+1项候选集.剪枝前
            //F(k-1)*F(k-1)产生频繁k项集的候选
            for (int i = 0; i < FK.size() - 1; i++) {
                String[] selected = FK.get(i).getItems();
                for (int j = i + 1; j < FK.size(); j++) {
                    String[] pi;
                    ArrayList<String> Pi = new ArrayList<String>();
                    String[] comp = FK.get(j).getItems();
                    // Joins two sets of equal size position by position: {a,b} with {a,c} gives
                    // [a,b,c], which is kept because it is one item longer; {a,b} with {c,d} gives
                    // [a,c,b,d], length 4, which is discarded.
                    for (int p = 0; p < selected.length; p++) {
                        if (selected[p].equals(comp[p]))
                            Pi.add(selected[p]);
                        else {
                            Pi.add(selected[p]);
                            Pi.add(comp[p]);
                        }
                    }
                    pi = new String[Pi.size()];
                    Pi.toArray(pi);
                    if (pi.length == selected.length + 1 && !containsSet(al, pi)) { //pi的长度应等于F(k-1)+1.
                        al.add(pi);
                    }
                }
            }
            // If no candidate survives, FK becomes empty and later rounds join nothing, but k
            // still climbs to end.
            FK = pruneCandidates(al);  //F(k)
            k++;
        }

        // Prints levels 1 to k, where k stopped at end, or stayed 1 when there were fewer than two
        // frequent items.
        for (int i = 1; i <= k; i++) {
            System.out.println("频繁" + i + "项集：");
            for (ItemCount ic : itemSets) {
                if (ic.getSize() == i) {
                    System.out.print("{");
                    for (String item : ic.getItems())
                        System.out.print(item + ",");
                    System.out.print("},");
                }
            }
            System.out.println();
        }


    }

    /**
     * 关联规则数据挖掘
     *
     * @param confidence 置信度
     */
    public void printRules(double confidence) {
        int n;
        int[] comp;
        // Mining runs on every call and rebuilds itemSets and frequentSets from scratch.
        this.mineFrequentSets();
        //得到最大的k频繁集
        //分量为1对应xj，为0对应yi
        ArrayList<ItemCount> FK = this.itemSets;
        // No item reaches minSupport: there is no frequent set to split into rules.
        if (FK.isEmpty()) return;
        // The last entry of itemSets comes from the highest level that produced a frequent set;
        // only this one set is split into rules.
        String[] F = FK.get(FK.size() - 1).getItems();
        // For a 3-item set n = 8, so x runs from 1 to 6, skipping 0 and 7, which would leave one
        // side empty.
        n = (int) Math.pow(2, F.length);//n为向量的个数，循环中不处理0和全1向量
        for (int x = 1; x < n - 1; x++) {   //每次循环都处理一个关联规则
            comp = new int[F.length];
            // Bit p of x picks the side of F[p]: with F = {a,b,c}, x = 5 (binary 101) gives comp =
            // [1,0,1], so X = {a,c} and Y = {b}.
            toBits(comp, x); //获取向量的每个分量，分量为0表示F中的相应成员为yi,否则为xj
            ArrayList<String> alx = new ArrayList<String>();
            ArrayList<String> aly = new ArrayList<String>();
            for (int p = 0; p < comp.length; p++) {
                if (comp[p] == 1)
                    alx.add(F[p]);
                else
                    aly.add(F[p]);
            }
            String[] rx = new String[alx.size()];
            String[] ry = new String[aly.size()];
            alx.toArray(rx);
            aly.toArray(ry);
            int sx = 0;
            int sxiy = 0;
            // sx counts transactions containing X, and sxiy counts those containing both X and Y;
            // sxiy / sx is the rule's confidence.
            for (String[] row : transactions) {
                if (containsItems(row, rx)) {
                    sx++;
                    if (containsItems(row, ry)) { //事务中要包含ry和rx！
                        sxiy++;
                    }
                }
            }

            System.out.print("{");
            for (String item : rx)
                System.out.print(item + ", ");
            System.out.print("}-->");
            System.out.print("{");
            for (String item : ry)
                System.out.print(item + ", ");

            // Example: sx = 4 and sxiy = 3 give 0.75, which meets a confidence of 0.7, so the rule
            // is reported as strong.
            if (sxiy * 1.0 / sx < confidence) {
                System.out.println("由于此规则置信度未达到最小置信度的要求，不是强规则");
            } else
                System.out.println("为强规则");

        }


    }

    /**
     * Same subset test as containsItems, but a null array gives false, and so does an empty
     * fileds1, because the flag starts false and the loop never runs.
     */
    public boolean containsAllItems(String[] fileds, String[] fileds1) {
        if (fileds == null | fileds1 == null) {
            return false;
        }

        boolean containsItems = false;

        for (String s1 : fileds1) {
            containsItems = false;
            for (int j = 0; j < fileds.length; j++)
                if (s1.equals(fileds[j])) {
                    containsItems = true;
                    break;
                }
            if (!containsItems)
                break;
        }
        return containsItems;
    }

}

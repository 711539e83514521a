/*
 * Two unrelated groups of code share this class. The static methods handle images: decodeImage
 * turns a non-blank path into a Bitmap, getImageUri maps a file path to a MediaStore content URI
 * and adds a row when none exists, and getPathFromUri reads the data column back. The instance
 * side mines frequent itemsets from a space-separated transaction file. The constructor loads the
 * transactions. generateRules then runs mineItemsets, which fills itemCounts and candidates level
 * by level through pruneItemsets, and splits the largest itemset found into rules, printing each
 * with its confidence verdict.
 */
package app.util.helper;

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

/**
 * Apriori算法：用HashMap统计一项集的支持数，逐层连接、剪枝生成频繁项集，再输出关联规则。
 * */
public class AprioriMiner2 {
    /**
     * A null, empty or whitespace-only path returns null without touching the file system;
     * otherwise the result is whatever BitmapFactory.decodeFile gives.
     */
    public static Bitmap decodeImage(String path) {
        if (isBlank(path))
            return null;
        return BitmapFactory.decodeFile(path);
    }


    /**
     * Looks up the MediaStore image row whose DATA column equals the path and builds the content
     * URI from its _ID. When no row matches, an existing file is registered by inserting a row
     * with that DATA value and the insert's URI is returned; a missing file gives null.
     */
    public static Uri getImageUri( Context context, String path ) {
        Cursor cursor = context.getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new
                String[ ]{ MediaStore.Images.ImageColumns._ID }, MediaStore.Images.ImageColumns.DATA + "=? ", new
                String[ ]{ path }, null );
        if( cursor != null && cursor.moveToFirst( ) ) {
            int id = cursor.getInt( cursor.getColumnIndex( MediaStore.MediaColumns._ID ) );
            cursor.close( );
            Uri baseUri = Uri.parse( "content://media/external/images/media" );
            return Uri.withAppendedPath( baseUri, "" + id );
        } else{
            if( cursor != null ) {
                cursor.close( );
            }
            if( new File( path ).exists( ) ) {
                ContentValues values = new ContentValues( );
                values.put( MediaStore.Images.ImageColumns.DATA, path );
                return context.getContentResolver( ).insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
            } else{
                return null;
            }
        }
    }
    public static void logUri(Uri uri) {
    }

    /**
     * Reads the DATA column from the first row of the URI's query; the finally block closes the
     * cursor even when getColumnIndexOrThrow throws.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        final String[] projection = { MediaStore.Files.FileColumns.DATA };

        try {
            cursor = context.getContentResolver().query(uri,projection,null,null,null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    private String filePath;
    /**
     * Items of each transaction with the leading id field removed; read by every support count.
     */
    private ArrayList<String[]> transactions;
    /**
     * An itemset is frequent when at least this many transactions contain it (compared with >=).
     */
    private int minSupport;
    /**
     * Frequent itemsets in the order found, level by level, so the last entry comes from the
     * highest level reached; generateRules relies on that.
     */
    private ArrayList<ItemCount> itemCounts;    //项的支持度计数缓存
    /**
     * Every frequent itemset found so far, of all sizes; pruneItemsets checks each (k-1)-subset
     * against it.
     */
    private ArrayList<String[]> candidates; //候选集缓存

    /**
     * @param filePath   事务文件：每行一条事务，首项为事务编号，其后各项以空格分隔
     * @param minSupport 最小支持数
     */
    public AprioriMiner2(String filePath, int minSupport) {
        this.filePath = filePath;
        this.minSupport = minSupport;
        loadTransactions();
    }

    /**
     * 由自连接产生的项集，经过剪枝驱除不满足最小支持数的项集和项集的子集。剩下的就是本次迭代产
     * 生的频繁项集
     * */
    private ArrayList<ItemCount> pruneItemsets(ArrayList<String[]> temp) {
        // Works in two passes: candidates with any (k-1)-subset missing from candidates are set
        // aside, then the rest are counted against every transaction. Example: for {a,b,c} the
        // subsets {b,c}, {a,c}, {a,b} are tried in that order and the first missing one stops the
        // check. Survivors reaching minSupport are returned and also appended to candidates and
        // itemCounts, so the next level sees them.
        ArrayList<ItemCount> realFrequent = new ArrayList<ItemCount>();//满足最小支持数的频繁项
        //已剪枝的项集（含有非频繁项的项集）
        ArrayList<String[]> obsoletes = new ArrayList<String[]>();
        boolean ok = false;
        for(String[] itemset : temp)
        {
            // One buffer serves every skipped position; each pass rewrites all k-1 slots.
            String[] subset = new String[itemset.length-1]; //K-1项集
            //用每个含有K-1项的子项集，判断候选集中是否含有这样的子项集
            for(int i = 0; i < itemset.length; i++)
            {
                //计算子项集
                int index = 0;
                //跳过第i项得到子项集
                for(int j = 0; j < itemset.length; j++)
                {
                    if(j != i)
                        subset[index++] = itemset[j];
                }
                if(!containsItemset(candidates, subset)){ //如果从一个项集中归纳子项集的含有项后，在候选集中找不到这个子项
                    //集，说明这个项集非频繁项集，待删除
                    ok = false;
                    break;
                }
                else
                    ok = true;
            }
            if(!ok)
                obsoletes.add(itemset);
        }
        // obsoletes holds the same array objects as temp, and removeAll matches arrays by
        // identity, so exactly those are dropped.
        temp.removeAll(obsoletes);  //移除非频繁项集
        //在事务集中寻找真正满足最小支持度的频繁项集
        for(String[] itemset : temp)
        {
            int count = 0;
            for(String[] trans : transactions)
            {
                if(containsAllItems(trans, itemset))
                    count++;
            }
            if(count >= minSupport)
            {
                ItemCount item = new ItemCount(itemset, count);
                realFrequent.add(item);
                candidates.add(itemset);
                itemCounts.add(item);
            }
        }
        return realFrequent;
    }

    /**
     * Resets itemCounts and candidates, so each call starts fresh. Level one is counted in a map;
     * each later level joins pairs from the previous level and passes the joins to pruneItemsets,
     * whose result is the next level's input.
     */
    private void mineItemsets(){
        HashMap<String, ItemCount> counts = new HashMap<String, ItemCount>();
        ArrayList<ItemCount> frequentOfItem = new ArrayList<ItemCount>();
        itemCounts = new ArrayList<ItemCount>();
        candidates = new ArrayList<String[]>();

        //先找出一项集中的频繁项集
        ArrayList<String> itemsHaveCounted = new ArrayList<String>();
        // The first occurrence of an item creates an ItemCount with count 1; later ones increment
        // that same object through the map.
        for(String[] active : transactions)
        {
            for(String item : active)   //遍历一个项集中的项
            {
                ItemCount count;
                //候选集中还没有这个项时，新增项集
                if(!itemsHaveCounted.contains(item))
                {
                    count = new ItemCount(new String[]{item}, 1);
                    itemsHaveCounted.add(item);
                }
                else
                {
                    count = counts.get(item);
                    count.setCount(count.getCount() + 1);
                }
                counts.put(item, count);
            }
        }
        //一项集候选的统计结果，写入到频繁项中
        // Only items that reach minSupport become frequent 1-itemsets and candidates.
        for(Map.Entry<String, ItemCount> entry : counts.entrySet())
        {
            if(entry.getValue().getCount() >= minSupport)
            {
                frequentOfItem.add(entry.getValue());
                candidates.add(entry.getValue().getItems());
            }
        }
        //将频繁项集排序
        Collections.sort(frequentOfItem);
        itemCounts.addAll(frequentOfItem);
        // The number of levels is fixed from the count of frequent items. With 5 items, levels 2
        // to 5 are tried, and itemset ends at 5.
        int size = frequentOfItem.size();
        int itemset = 1;
        while(itemset < size)
        {
            ArrayList<String[]> temp = new ArrayList<String[]>();
            //对频繁项进行两两组合，组成一个超集
            for(int i = 0; i < frequentOfItem.size() - 1; i++){
                String[] first = frequentOfItem.get(i).getItems();
                for(int j = i + 1; j < frequentOfItem.size(); j++)
                {
                    ArrayList<String> buf = new ArrayList<String>();
                    String[] second = frequentOfItem.get(j).getItems();
                    // Position-by-position merge: equal positions add one item, differing ones add
                    // both. Example: {a,b} and {a,c} give a, then b,c, so {a,b,c}, length 3 = 2+1,
                    // kept; {a,b} and {c,d} give a,c,b,d, length 4, rejected. Both arrays have one
                    // length, since every itemset in a level has the same size.
                    for(int k = 0; k < first.length; k++)
                    {
                        if(first[k].equals(second[k]))
                            buf.add(first[k]);
                        else
                        {
                            buf.add(first[k]);
                            buf.add(second[k]);
                        }
                    }
                    String[] newItemset = new String[buf.size()];
                    buf.toArray(newItemset);
                    //组合成功，只在项长度正确的情况下，加入新的备选项集中
                    if(newItemset.length == first.length + 1 && !containsItemset(temp, newItemset))
                        temp.add(newItemset);
                }
            }
            // An empty result makes later passes join nothing until the counter reaches size.
            frequentOfItem = pruneItemsets(temp);
            itemset++;
        }
        // Prints levels 1 to the final value of itemset, each listing the itemCounts entries of
        // that size; a level without entries prints only its heading.
        for(int i = 1; i <= itemset; i++)
        {
            System.out.println("频繁" + i + "项集：");
            for(ItemCount items : itemCounts)
            {
                if(items.getSize() == i)
                {
                    System.out.print("{");
                    for(String item : items.getItems())
                    {
                        System.out.print(item + ",");
                    }
                    System.out.print("},");
                }
            }
            System.out.println();
        }
    }

    /**
     * True only when every element of itemset equals some element of trans; an empty itemset gives
     * true.
     */
    private boolean containsAllItems(String[] trans, String[] itemset)
    {
        boolean result = true;
        for(String item : itemset)
        {
            result = false;
            for(String transitem : trans)
            {
                if(item.equals(transitem))
                {
                    result = true;
                    break;
                }
            }
            if(!result)
                return false;
        }
        return result;
    }

    /**
     * Writes the binary digits of itemset, least significant first, stopping after the highest 1
     * bit; later slots keep their old values. Example: 6 gives bits[0]=0, bits[1]=1, bits[2]=1.
     */
    private void toBits(int[] bits, int itemset){
        int i = 0;
        while(itemset != 0)
        {
            bits[i] = itemset % 2;
            itemset = itemset / 2;
            i++;
        }
    }
    /**
     * True for null, the empty string, or only Character.isWhitespace characters.
     */
    private static boolean isBlank(String str) {
        int length;

        if ((str == null) || ((length = str.length()) == 0)) {
            return true;
        }

        for (int i = 0; i < length; i++) {
            // 只要有一个非空字符即为非空字符串
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }
    /**
     * An empty list gives false at once. Entries of another length are skipped; an equal-length
     * entry matches when every position passes the inner comparison, and the first match returns
     * true.
     */
    private boolean containsItemset(ArrayList<String[]> itemsets, String[] itemset)
    {
        boolean result = true;
        if(itemsets.size() == 0)    //候选项
            return false;
        for(String[] active : itemsets)
        {
            if(active.length != itemset.length)
                continue;
            for(int i = 0; i < active.length; i++){
                if(active[i] != itemset[i])
                {
                    result = false;
                    break;
                }
                else
                    result = true;
            }
            if(result)
                return true;
        }
        return result;
    }

    /**
     * Splits each line on single spaces and drops the first field. An IOException is printed and
     * the lines already read still become transactions; an empty line yields a transaction with no
     * items.
     */
    private void loadTransactions()
    {
        File dataFile=new File(filePath);

        ArrayList<String[]> temp = new ArrayList<String[]>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(dataFile));
            while(true)
            {
                String line=reader.readLine();
                if(line == null)
                    break;
                temp.add(line.split(" "));
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        transactions = new ArrayList<String[]>();
        for(String[] items : temp)
        {
            //跳过第一列——事务编号
            String[] realItems = new String[items.length - 1];
            System.arraycopy(items, 1, realItems, 0, items.length - 1);
            //将项集加入事务集中
            transactions.add(realItems);
        }
    }

    /**
     * Takes the last itemCounts entry as the largest itemset and tries every split into non-empty
     * left and right sides, with mask i from 1 to 2^n-2 choosing the left side by its set bits.
     * Example, n=3: i=5 gives bits {1,0,1}, so left is items 0 and 2, right is item 1. With n=1 no
     * rule is printed.
     */
    public void generateRules(double minConfiedence)
    {
        mineItemsets(); //挖掘能够挖掘到的频繁项集，存储在ArrayList<ItemCounts> 里边
        //没有频繁项集时没有规则
        if(itemCounts.isEmpty())
            return;
        //最大项集
        String[] most = itemCounts.get(itemCounts.size() - 1).getItems();   //获取最大频繁项集
        int times = (int)Math.pow(2, most.length);  // 0~2^n-1的二进制表达，对应项集中项的所有组合（共2^n个）
        for(int i = 1; i < times-1; i++)    //从1开始，到2^n-2结束
        {
            // A fresh array per mask, because toBits leaves slots above the highest set bit
            // untouched and they must read 0.
            int[] bits = new int[most.length];
            toBits(bits, i);    //将数字转换为二进制序列,0和1的组合
            ArrayList<String> A = new ArrayList<String>(),B = new ArrayList<String>();
            //全集组合中每个规则都有两部分
            for(int k = 0; k < bits.length; k++)
            {
                if(bits[k] == 1)    //规则的第一部分
                    A.add(most[k]);
                else    //规则的第二部分
                    B.add(most[k]);
            }
            String[] left = new String[A.size()];
            String[] right = new String[B.size()];
            A.toArray(left);
            B.toArray(right);
            int countLeft = 0, countLeftRight = 0;
            //再次遍历事务集，计算规则形式的支持度、置信度
            for(String[] itemset : transactions)
            {
                if(containsAllItems(itemset, left))
                {
                    countLeft++;
                    if(containsAllItems(itemset, right))
                        countLeftRight++;
                }
            }
            System.out.print("{");
            for(String item : left)
                System.out.print(item + ", ");
            System.out.print("}-->");
            System.out.print("{");
            for(String item : right)
                System.out.print(item + ", ");
            //计算关联规则的置信度
            if(countLeftRight * 1.0 / countLeft < minConfiedence)
                System.out.println("由于此规则置信度未达到最小置信度的要求，不是强规则");
            else
                System.out.println("为强规则");
        }
    }

    /**
     * Like containsAllItems, but null arguments and an empty itemset give false, since result
     * starts false and only a found item sets it true.
     */
    public boolean containsAllOf(String[] trans,String[] itemset)
    {
        if(trans==null||itemset==null){
            return false;
        }
        boolean result = false;
        for(String item : itemset)
        {
            for(String transitem : trans)
            {
                if(item.equals(transitem))
                {
                    result = true;
                    break;
                }
                else
                    result = false;
            }
            if(!result)
                return false;
        }
        return result;
    }


}

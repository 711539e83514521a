/*
 * Two independent parts share this class. The static part drives location updates for a
 * MainActivity: startLocationUpdates reads a JSON config, checks or requests location permission,
 * picks a provider, pushes the last known position to JavaScript through Link.callbackJs and
 * registers the listener. onPermissionResult restarts updates with the stored config or, when
 * isForce is set, shows a settings dialog; setActivity must run first, because those paths read
 * the static activity. The instance part mines frequent patterns with an FP-tree: the constructor
 * loads and counts items, and runMining builds sorted records for the recursive mineFrequentItems.
 */
package app.util.helper;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mobile.soblue.MainActivity;
import com.jalrovex.union.Link;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationBridge {

    /**
     * Set by each startLocationUpdates call and cleared by stopLocationUpdates together with the
     * listener.
     */
    static LocationManager locationManager;
    /**
     * Provider picked by the last startLocationUpdates call that got past the permission check.
     */
    public static String provider;
    static MainActivity activity;
    static String TAG = "Xxmgkej";
    /**
     * Request code sent with requestPermissions; onPermissionResult shows the dialog only for this
     * code.
     */
    public static final int LOCATION_REQUEST_CODE = 10086;

    /**
     * Last config string passed to startLocationUpdates, reused when permission is granted later.
     */
    private static String config="";

    /**
     * Handles the answer to the request made in startLocationUpdates. The activity must already
     * have been passed to setActivity. Fine or coarse, either one granted starts the updates.
     */
    public static void onPermissionResult(int requestCode,
                                          String[] permissions, int[] grantResults) {

        // A single granted entry is enough; an empty grantResults leaves granted false. The grant
        // branch does not look at requestCode.
        boolean granted = false;
        for (int result : grantResults) {
            granted = granted || result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            startLocationUpdates(activity,config);
            return;
        }

        // isForce holds the value from the most recent config that parsed.
        if (requestCode == LOCATION_REQUEST_CODE) {
            if (isForce){
                showLocationDialog();
            }
        }
    }
    /**
     * Read from the config's isForce key; when true, a denial brings up the settings dialog.
     */
    public static boolean isForce=false;

    /**
     * Created at class load; stopLocationUpdates sets it to null and startLocationUpdates builds a
     * new one when it finds null.
     */
    static LocationListener locationListener = new LocationUpdateListener();
    public static void setActivity(MainActivity a) {
        activity = a;
        // The location dialog belongs to the activity it was built for.
        dialog = null;
    }

    /**
     * Needs the JSON keys isRequestPermission, isForce, minTime (seconds) and minDistance. A
     * missing key or malformed text throws JSONException, which is caught silently, so nothing is
     * registered. locationManager and config are stored before parsing. This call uses its own
     * activity parameter and leaves the static activity field unchanged.
     */
    public static void startLocationUpdates(MainActivity activity,String _config) {
        locationManager =
                (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        config=_config;
        int minTime;
        int minDistance;
        boolean isRequestPermission;
        try {
            JSONObject jsonObject = new JSONObject(_config);
            isRequestPermission = jsonObject.getBoolean("isRequestPermission");
            isForce = jsonObject.getBoolean("isForce");
            minTime = jsonObject.getInt("minTime");
            minDistance = jsonObject.getInt("minDistance");
            // Returns while neither fine nor coarse permission is held; the request is sent only
            // when the config asks, and the answer arrives through onPermissionResult.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                if (isRequestPermission) {
                    String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                    ActivityCompat.requestPermissions(activity, permissions, LOCATION_REQUEST_CODE);
                }
                return;
            }

            List<String> providers = locationManager.getProviders(true);
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            }
            // After this block the provider is network when that is enabled, otherwise GPS; with
            // neither enabled, the method logs and returns before any listener is registered.
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                provider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                provider = LocationManager.GPS_PROVIDER;
            } else {
                Log.e(TAG,"No location provider is available");
                return;
            }
            // A cached fix, if any, is sent at once, so JavaScript has a position before the first
            // update.
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                sendLocationToJs(location);
            }
            // stopLocationUpdates drops the listener; a new one takes its place.
            if (locationListener == null) {
                locationListener = new LocationUpdateListener();
            }
            // minTime is turned from seconds into milliseconds: 5 becomes 5000.
            locationManager.requestLocationUpdates(provider,minTime*1000, minDistance,locationListener);
        } catch (JSONException e) {

        }



    }
    /**
     * Sends longitude first, then latitude, each turned into text by string concatenation and
     * quoted inside a Bridge.locationUpdate call.
     */
    static void sendLocationToJs(Location location) {
        Link.callbackJs(String.format("Bridge.locationUpdate(\"%s\",\"%s\");", location.getLongitude()+"",location.getLatitude()+""));
    }
    /**
     * Clears both references after removing updates, so the next start fetches the service again
     * and builds a new listener. Does nothing if either is already null.
     */
    public static void stopLocationUpdates() {
        if(locationManager!=null&&locationListener!=null){
            locationManager.removeUpdates(locationListener);
            locationListener=null;
            locationManager=null;
        }
    }
    /**
     * Keeps both references, so a later startLocationUpdates registers the same listener object
     * again.
     */
    public static void unregisterListener() {
        if(locationManager!=null&&locationListener!=null){
            locationManager.removeUpdates(locationListener);
        }
    }
    private static AlertDialog dialog;

    /**
     * The dialog is built on first use for the activity passed to setActivity, and later calls
     * show the same instance again.
     */
    private static void showLocationDialog() {
        if(dialog==null){
            dialog=   new AlertDialog.Builder(activity).setTitle("Tips").setMessage("In order to prevent cheating and the fairness of the game, please go to Settings to enable location permissions").setNegativeButton("cancel",new CancelClickListener()).setPositiveButton("confirm", new ConfirmClickListener()).create();
        }
        dialog.show();
    }

    /**
     * Starts the system location-source settings screen through the static activity, so
     * setActivity must have run.
     */
    static void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    static void cancelDialog() {
        dismissDialog();
    }

    /**
     * Relies on showLocationDialog having built the dialog; the field is not checked for null
     * here.
     */
    private static void dismissDialog() {
        dialog.cancel();
    }



    /**
     * Instance fields for the FP-tree mining, separate from the static location state.
     */
    private String filePath;
    /**
     * Transactions with the id field removed; each becomes one record in runMining.
     */
    private ArrayList<String[]> transactions;
    /**
     * Minimum node count an item on a single path needs to be printed by printSinglePathPatterns.
     */
    private int minSupport;


    /** 项和支持度计数的键值对，记录每个项出现的次数 */
    private HashMap<String, Integer> itemCounts;

    /**
     * @param filePath   事务文件：每行一条事务，首列为事务编号，其后各项以空格分隔
     * @param minSupport 最小支持度计数
     */
    public LocationBridge(String filePath, int minSupport) {
        this.filePath = filePath;
        this.minSupport = minSupport;
        loadTransactions();
    }


    /**
     * 将事务数据加载到程序中
     * */
    private void loadTransactions()
    {
        // Besides storing transactions, counts every occurrence of each item across the file, so
        // an item repeated within one line counts twice. A read error is printed and the lines
        // already read are still used.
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

        itemCounts = new HashMap<String, Integer>();
        transactions = new ArrayList<String[]>();
        for(String[] items : temp)
        {
            //跳过第一列——事务编号
            String[] realItems = new String[items.length - 1];
            System.arraycopy(items, 1, realItems, 0, items.length - 1);
            //将项集加入事务集中
            transactions.add(realItems);
            //统计每种项出现的次数
            for(String item : realItems)
            {
                int count;
                if(!itemCounts.containsKey(item))
                    count = 1;
                else
                    count = itemCounts.get(item)+1;
                itemCounts.put(item, count);
            }
        }
    }
    /**
     * Builds each transaction's TreeNodes with the item's total count from itemCounts and sorts
     * them with TreeNode's ordering. It then sets every node's order to 1, so each transaction
     * adds a weight of one when merged into the tree. The top-level call passes a null suffix.
     */
    public void runMining() {
        ArrayList<ArrayList<TreeNode>> pattern = new ArrayList<ArrayList<TreeNode>>();
        for(String[] active : transactions)
        {
            ArrayList<TreeNode> trans = new ArrayList<TreeNode>();
            for(String item : active)
            {
                int count = itemCounts.get(item);
                trans.add(new TreeNode(item, count));
            }
            Collections.sort(trans);
            for(TreeNode node : trans)
            {
                node.setOrder(1);
            }
            pattern.add(trans);
        }
        mineFrequentItems(null, pattern);
    }
    private void printTree(TreeNode cur, int level) {
        System.out.println();
        for(int i = 0; i < level; i++)
            System.out.print("\t");

        System.out.print("--");
        System.out.print("--");
        if(cur.getChildren() == null)
        {
            System.out.print("[");
            System.out.print("I" + cur.getName() + ":" + cur.getOrder());
            System.out.print("]");
        } else {
            for(TreeNode child : cur.getChildren())
            {
                printTree(child,2*level);
            }
        }
    }
    /**
     * Appends the node to the list kept under its name, creating the list on first use;
     * buildConditionalPatterns walks these lists to find every tree position of an item.
     */
    private void addToHeaderTable(TreeNode node, HashMap<String, ArrayList<TreeNode>> headerTable) {
        String name = node.getName();
        if(headerTable.containsKey(name))
            headerTable.get(name).add(node);
        else
        {
            ArrayList<TreeNode> nodeList = new ArrayList<TreeNode>();
            nodeList.add(node);
            headerTable.put(name, nodeList);
        }
    }


    /**
     * 获取以item为结尾的所有条件模式基（不区分节点）
     * */
    private ArrayList<ArrayList<TreeNode>> buildConditionalPatterns(String item, HashMap<String, ArrayList<TreeNode>> headerTable) {
        // For each node of item, climbs parent links up to the root, the node with a null name,
        // and collects a fresh copy of each ancestor. Example: root, a, b, c with c at order 2
        // gives [b,a], reversed to [a,b], each set to order 2. A node hanging directly off the
        // root gives an empty list, which is left out.
        ArrayList<ArrayList<TreeNode>> conditionalPatternBases = new ArrayList<ArrayList<TreeNode>>();
        ArrayList<TreeNode> pattern,nodeList = headerTable.get(item);
        TreeNode parent,node;
        for(TreeNode treeNode : nodeList)
        {
            pattern = new ArrayList<TreeNode>();
            node = treeNode;
            parent = node.getParent();
            while(parent.getName()!= null)
            {
                node = node.getParent();
                pattern.add(new TreeNode(node.getName(),1));
                parent = node.getParent();
            }
            Collections.reverse(pattern);   //节点倒序排列回来也要倒过来
            for(TreeNode pnode : pattern){
                pnode.setOrder(treeNode.getOrder());    //将路径上节点的计数和尾节点一样
            }
            //获得非空的条件模式基，加入其中
            if(pattern.size() > 0)
            {
                conditionalPatternBases.add(pattern);
            }
        }
        return conditionalPatternBases;
    }

    /**
     * 沿插入分支的前缀向下查找匹配的子结点，返回新结点应挂接的父结点
     * */
    private TreeNode findMatchingNode(TreeNode rootNode, ArrayList<TreeNode> insertBranch) {

        // Walks down along insertBranch. When a child matches the head and only the head remains,
        // the current node is returned, and the caller merges into that child. When the head
        // matches with more items left, the search continues in that child with the head removed.
        // Example: tree root, a; branch [a,b]: a matches with two left, so the search moves to a
        // with [b]; a has no children, so a is returned and b goes under it.
        boolean result = false;
        TreeNode result2 = null;

        // A copy, so removing the head does not change the caller's list.
        ArrayList<TreeNode> branch=new ArrayList<>();
        TreeNode root=insertBranch.get(0);

        //添加到新的分支中
        for(TreeNode node : insertBranch){
            branch.add(node);
        }

        //没有孩子,直接返回该树根
        if(rootNode.getChildren() == null)
            return rootNode;
        //否则查找子树
        for(TreeNode node : rootNode.getChildren())
        {
            //如果找到同名的子树，且当前被插入分支只有一个头结点
            if(node.getName().equals(root.getName()) && insertBranch.size()==1){
                //返回当前这个子树的树根
                result2= rootNode;
                result=true;
                break;

            }
            if(node.getName().equals(root.getName())){
                //剥离匹配的前缀之后，递归查找匹配前缀的匹配子结点
                branch.remove(root);
                return findMatchingNode(node, branch);
            }
        }
        //否则都返回该树根
        if(result){
            return result2;
        }else {
            return rootNode;
        }

    }

    /**
     * 由事务记录构建FP树，单一路径时直接输出组合，否则对每一项递归挖掘其条件模式基
     * */
    private void mineFrequentItems(ArrayList<String> postPattern, ArrayList<ArrayList<TreeNode>> transRecords)
    {
        // Each record is inserted node by node: insertBranch grows to the current prefix, and
        // findMatchingNode gives the parent for the newest node. The null-named root marks the top
        // for buildConditionalPatterns.
        TreeNode rootNode = new TreeNode(null, 0);
        HashMap<String, ArrayList<TreeNode>> headerTable = new HashMap<>();
        HashMap<String, Integer> itemFrequency = new HashMap<>();
        for(ArrayList<TreeNode> record : transRecords)
        {
            ArrayList<TreeNode> insertBranch = new ArrayList<>();
            for(TreeNode node : record)
            {
                insertBranch.add(node);
                // Counts one per occurrence in a record, whatever that node's order is.
                countItem(node, itemFrequency);
                TreeNode parent = findMatchingNode(rootNode, insertBranch);
                ArrayList<TreeNode> children = parent.getChildren();
                if(children != null)
                {
                    //已有同名子结点时合并计数
                    boolean merged = false;
                    for(TreeNode child : children)
                    {
                        if(node.getName().equals(child.getName()))
                        {
                            // A merged node is never linked into the tree or the header table. Its
                            // weight lives on in the existing child, and the record's next node
                            // still finds that child by name.
                            child.setOrder(child.getOrder() + node.getOrder());
                            merged = true;
                            break;
                        }
                    }
                    if(merged)
                        continue;
                    children.add(node);
                }
                else
                {
                    ArrayList<TreeNode> newChildren = new ArrayList<>();
                    newChildren.add(node);
                    parent.setChildren(newChildren);
                }
                node.setParent(parent);
                addToHeaderTable(node, headerTable);
            }
        }
        if(isSinglePath(rootNode))
        {
            // At the top level the suffix is empty.
            printSinglePathPatterns(postPattern == null ? new ArrayList<String>() : postPattern, rootNode);
            System.out.println("-------");
        }
        else
        {
            // Each level extends its own copy of the suffix; the name added below is removed after
            // the recursive call, restoring the suffix for the next item.
            ArrayList<String> pattern;
            if(postPattern == null)
                pattern = new ArrayList<>();
            else
                pattern = (ArrayList<String>) postPattern.clone();
            // Goes over every item name counted in this tree's records, with no minSupport filter;
            // each recursion works only on the ancestor paths of that item.
            for(Map.Entry<String, Integer> entry : itemFrequency.entrySet())
            {
                pattern.add(entry.getKey());
                ArrayList<ArrayList<TreeNode>> conditionalBases = buildConditionalPatterns(entry.getKey(), headerTable);
                // These prints use empty separators, so the suffix and the base names run together
                // on one line per item.
                System.out.print("");
                for(String item : pattern)
                    System.out.print("" + item);
                System.out.print("");
                for(ArrayList<TreeNode> base : conditionalBases)
                {
                    System.out.print("");
                    for(TreeNode baseNode : base)
                        System.out.print("" + baseNode.getName());
                    System.out.print("");
                }
                System.out.println();
                mineFrequentItems(pattern, conditionalBases);
                pattern.remove(entry.getKey());
            }
        }
    }

    /**
     * 单一路径上满足最小支持度的项，与后缀模式组合后逐一输出
     * */
    private void printSinglePathPatterns(ArrayList<String> postPattern, TreeNode rootNode)
    {
        // Follows the first child at each step down the path and keeps names whose order reaches
        // minSupport; each mask over those names then prints one combination after the suffix.
        // Example: suffix [x] with kept names [a,b] prints masks 1 to 3: x with a, x with b, x
        // with both.
        ArrayList<String> pathItems = new ArrayList<>();
        while(rootNode.getChildren() != null)
        {
            rootNode = rootNode.getChildren().get(0);
            if(rootNode.getOrder() >= minSupport)
                pathItems.add(rootNode.getName());
        }
        int size = pathItems.size();
        int times = (int)Math.pow(2.0, size);
        for(int i = 0; i < times; i++)
        {
            int[] bits = new int[size];
            toBits(bits, i);
            // The empty subset is skipped when the suffix has at most one item.
            if(postPattern.size() > 1 || i != 0)
            {
                System.out.print("");
                // The suffix is printed when it has several items, or one item and the path kept
                // at least one name.
                if(postPattern.size() > 1 || postPattern.size() == 1 && pathItems.size() > 0)
                {
                    for(String item : postPattern)
                        System.out.print(item + ", ");
                }
                System.out.print("\u3011");
                for(int k = 0; k < size; k++)
                {
                    if(bits[k] == 1)
                        System.out.print(pathItems.get(k) + ", ");
                }
                System.out.println("}");
            }
        }
    }

    /**
     * A root without children counts as a single path, as does any chain in which each node has at
     * most one child.
     */
    private  boolean isSinglePath(TreeNode rootNode) {
        TreeNode root=rootNode;
        while(true){
            //如果没有孩子了
            if(root.getChildren()==null){
                //说明这个树是单一路径
                return true;
            }
            //否则，如果孩子不只一个
            if(root.getChildren().size()!=1){
                //肯定不单一路径，返回false
                return false;
            }
            //否则，继续判断唯一的子结点
            root=root.getChildren().get(0);
        }
    }

    /**
     * 统计相同名称项的计数。
     * */
    private void countItem(TreeNode treeNode, HashMap<String, Integer> itemFrequency){
        //统计频繁项的数量
        String name=treeNode.getName();
        //如果已经存在该项,则将计数+1
        if(itemFrequency.containsKey(name)){
            itemFrequency.put(name,itemFrequency.get(name)+1);
        }
        //如果是新项,则将这一项的计数设置为1
        else{
            itemFrequency.put(name,1);
        }
    }


    /**
     * Fills bits least significant first and leaves slots above the highest 1 bit untouched;
     * printSinglePathPatterns passes a fresh zeroed array for every mask.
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

}

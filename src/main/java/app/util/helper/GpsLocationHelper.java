/*
 * Holds two independent parts, one static and one per instance. The static part checks location
 * permission, picks an enabled provider, pushes the last known fix and later fixes to JavaScript
 * as longitude and latitude, and shows a settings prompt when a forced request is denied. It
 * relies on setActivity being called first and shares the manager, listener, config and dialog
 * through static fields. The instance part reads a transaction file in the constructor.
 * computePatterns then turns each row into support-ordered nodes, and minePatterns recursively
 * builds prefix trees, splitting into conditional path sets until a tree is a single chain, whose
 * item combinations are printed to standard output.
 */
package app.util.helper;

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

public class GpsLocationHelper {
    /**
     * Set by setActivity and used for dialogs, the settings launch and permission retries, so it
     * must be set before any of those run.
     */
    static MainActivity activity;

    static String TAG = "Ximhvcivn";

    /**
     * Request code for the location permission request; a denial is acted on only when the result
     * carries this code.
     */
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 10086;
    /**
     * Last JSON config given to startLocationUpdates, reused to restart updates once permission is
     * granted.
     */
    private static String permissionConfig = "";
    private static AlertDialog settingsDialog;
    public static LocationManager locationManager;

    /**
     * Read from the config; when true, a denied request shows the settings dialog.
     */
    public static boolean isForce;

    /**
     * Maps each item name to its number of occurrences over all rows, counting repeats within a
     * row.
     */
    private HashMap<String, Integer> itemCounts;
    private ArrayList<String[]> rows;
    public static String locationProvider;
    /**
     * Support threshold, applied only when printing chain combinations.
     */
    private int minCount;
    private String filePath;

    /**
     * Initial listener; stopLocationUpdates nulls it and startLocationUpdates then makes a new
     * one.
     */
    static LocationListener locationListener = new LocationUpdateListener();

    /**
     * @param filePath 事务文件：每行一条事务，首项为序号，其后各项以空格分隔
     * @param minCount 最小支持度计数
     */
    public GpsLocationHelper(String filePath, int minCount) {
        this.filePath = filePath;
        this.minCount = minCount;
        // Rows and counts are ready as soon as the object exists, so computePatterns can be called
        // right away.
        loadRowsFromFile();
    }

    /**
     * Returns the node under which the last element of arrNodes belongs. Starting at treeNode, it
     * follows the child named like each element in turn. It stops at the parent of the last
     * element's match, or at the first level with no matching child. For [a, b, c] with a and then
     * b already in the tree, it returns the b node whether or not c is a child yet. arrNodes must
     * not be empty.
     */
    private TreeNode findMatchingNode(TreeNode treeNode, ArrayList<TreeNode> arrNodes) {
        ArrayList<TreeNode> arrNodesNew = new ArrayList<TreeNode>(); // 创建一个新的 ArrayList，用于存储节点的备份。
        boolean isMatched = false; // 初始化一个布尔变量，用于标记是否找到匹配的节点

        TreeNode node = arrNodes.get(0); // 获取传入的节点列表的第一个元素
        // 递归时要删除头部元素，所以先复制一份，不改动传入的列表
        for (TreeNode item : arrNodes) {
            arrNodesNew.add(item); // 将传入的节点列表中的每个元素添加到新的 ArrayList 中
        }

        // 如果当前节点没有子节点，直接返回当前节点。
        if (treeNode.getChildren() == null) {
            return treeNode;
        }
        TreeNode nodeParent = null;
        // 在当前节点的子节点中查找与头部节点同名的节点
        for (TreeNode item : treeNode.getChildren()) {
            // Matching the last remaining element means it already exists here, so its parent is
            // returned and the caller merges counts into it.
            if (item.getName().equals(node.getName()) && arrNodes.size() == 1) {
                nodeParent = treeNode; // 如果当前子节点的名字与 node 的名字相同，并且 arrNodes 的大小为 1，则将当前节点设置为 nodeParent
                isMatched = true; // 将 isMatched 标记为 true
                break; // 中断循环
            } else if (item.getName().equals(node.getName())) {
                //递归，看下一层。
                arrNodesNew.remove(node); // 移除副本中的头部元素
                return findMatchingNode(item, arrNodesNew); // 递归调用 findMatchingNode 方法，继续查找匹配节点
            }
        }

        return isMatched ? nodeParent : treeNode; // 如果 isMatched 为 true，则返回 nodeParent；否则返回当前节点
    }

    /**
     * 构造前缀路径的方法
     * 为指定名称的每个节点，构造从根节点下方到其父节点的路径
     */
    private ArrayList<ArrayList<TreeNode>> buildPaths(String name, HashMap<String, ArrayList<TreeNode>> nodes) {

        ArrayList<ArrayList<TreeNode>> paths = new ArrayList<ArrayList<TreeNode>>(); // 创建一个名为 paths 的 ArrayList，用于存储路径的集合

        // Every name counted in minePatterns has at least one indexed node, because the first node
        // of a name at any level is added rather than merged.
        ArrayList<TreeNode> nodesTemp = nodes.get(name); // 获取 nodes 中名称为 name 的节点列表

        for (TreeNode node : nodesTemp) {

            ArrayList<TreeNode> path = new ArrayList<TreeNode>(); // 创建一个名为 path 的 ArrayList，用于存储节点的路径
            TreeNode nodeTemp = node;
            // 从当前节点往上级节点逐步添加节点的复制项到 path 中
            while (nodeTemp.getParent().getName() != null) {
                nodeTemp = nodeTemp.getParent();
                path.add(new TreeNode(nodeTemp.getName(), 1));
            }
            // 倒序，使路径由上到下
            // 再把路径上每个节点的计数设为目标节点的计数
            Collections.reverse(path);
            for (TreeNode itm : path) {
                itm.setOrder(node.getOrder());
            }
            // A node directly under the root yields an empty path, which is dropped.
            if (path.size() > 0) {
                paths.add(path);
            }
        }

        return paths; // 返回构造好的路径集合
    }

    /**
     * 处理定位权限请求的结果
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限
     * @param grantResults 各权限的授予结果
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Fine or coarse: either one granted is enough, as in startLocationUpdates.
        boolean granted = false;
        // Empty grantResults leaves granted false. Any granted result restarts updates with the
        // saved config, whatever the request code.
        for (int result : grantResults) {
            granted = granted || result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            startLocationUpdates(activity, permissionConfig);
        } else if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            // A denial without isForce does nothing further.
            if (isForce) {
                showSettingsDialog();
            }
        }
    }

    /**
     * 递归打印显示关联树的方法
     *
     * @param node   需要打印的关联树
     * @param layout 关联树的层数
     */
    private void printTree(TreeNode node, int layout) {
        System.out.println();//换行
        for (int j = 0; j < layout; j++) {
            System.out.print("\t");//打印层前制表符
        }

        System.out.print("--");
        System.out.print("--");

        if (node.getChildren() == null) {
            System.out.print("[");
            System.out.print("I" + node.getName() + ":" + node.getOrder());
            System.out.print("]");
        } else {
            for (TreeNode child : node.getChildren()) {
                printTree(child, layout * 2);//递归打印子节点
            }
        }
    }


    /**
     * 将节点添加到节点索引表里的方法
     *
     * @param node        目标节点
     * @param indexOfNode 节点索引表
     */
    private void indexNode(TreeNode node, HashMap<String, ArrayList<TreeNode>> indexOfNode) {
        String nodeName = node.getName();
        // 判断节点的目录表中是否已经包含该节点
        if (indexOfNode.containsKey(nodeName)) {
            // 如果目录表中已有该节点，则将节点添加到相应的列表中
            ArrayList<TreeNode> pathVector = indexOfNode.get(nodeName);
            pathVector.add(node);
        } else {
            // 如果目录表中未有该节点，则创建列表，并将节点添加到列表中
            ArrayList<TreeNode> pathVector = new ArrayList<TreeNode>();
            pathVector.add(node);
            // 将该节点链表加入索引表，完成索引
            indexOfNode.put(nodeName, pathVector);
        }
    }


    public static void setActivity(MainActivity activity) {
        GpsLocationHelper.activity = activity;
        // The settings dialog belongs to the activity it was built for.
        settingsDialog = null;
    }

    public static void startLocationUpdates(MainActivity activity, String msg) {
        // 使用位置管理器
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Saved before parsing so that onRequestPermissionsResult can retry with the same config.
        permissionConfig = msg;
        // 解析传入的配置信息
        try {
            JSONObject configJson = new JSONObject(msg);

            // getBoolean and getInt throw on missing keys, which ends the call through the catch
            // below; isForce may already be updated when a later key fails.
            boolean isRequestPermission = configJson.getBoolean("isRequestPermission");
            isForce = configJson.getBoolean("isForce");
            int minTime = configJson.getInt("minTime");
            int minDistance = configJson.getInt("minDistance");

            // Either fine or coarse permission is enough. Only when both are missing does it ask,
            // if isRequestPermission is set, and return, leaving the retry to
            // onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                if (isRequestPermission) {
                    ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION},
                            LOCATION_PERMISSION_REQUEST_CODE);
                }
                return;
            }

            // Only enabled providers are listed.
            List<String> providers = locationManager.getProviders(true);
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
            }

            // The network provider wins when enabled, GPS otherwise; with neither, updates are not
            // started.
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
            } else {
                Log.e(TAG, "No location provider is available");
                return;
            }
            //尝试获取一次位置
            Location location = locationManager.getLastKnownLocation(locationProvider);
            // A cached fix is pushed at once, so JavaScript gets a position before the first
            // update.
            if (location != null) {
                sendLocationToJs(location);
            }
            // stopLocationUpdates drops the listener; a new one takes its place.
            if (locationListener == null) {
                locationListener = new LocationUpdateListener();
            }

            // minTime is in seconds and the API takes milliseconds, so minTime 5 gives 5000 ms;
            // minDistance is in metres.
            locationManager.requestLocationUpdates(locationProvider, minTime * 1000, minDistance, locationListener);
        } catch (JSONException e) {
            return;
        }
    }


    /**
     * 打印该关联树在各条线路下可能的关联组合的方法
     *
     * @param itemSet 当前条目集
     * @param node    关联树
     */
    private void printCombinations(ArrayList<String> itemSet, TreeNode node) {
        // Collects the names along the first-child chain whose count reaches minCount. The tree is
        // a single chain when this is called, so this covers the whole tree.
        ArrayList<String> temp = new ArrayList<String>();
        while (node.getChildren() != null) {
            node = node.getChildren().get(0);
            if (node.getOrder() >= minCount) {
                temp.add(node.getName());
            }
        }
        int nums = temp.size();
        // Each j is one subset of the collected names: 3 names give 8 values, and bit k of j
        // selects temp.get(k).
        int totals = (int) Math.pow(2.0, nums);
        for (int j = 0; j < totals; j++) {
            int[] binary = new int[nums];
            toBinaryDigits(binary, j);
            // With a prefix of at most one item, the empty subset is skipped.
            if (itemSet.size() <= 1 && j == 0) {
                continue;
            }
            System.out.print("");
            // The prefix is printed only when it has more than one item, or one item and at least
            // one frequent chain name.
            if (itemSet.size() > 1 || (itemSet.size() == 1 && temp.size() > 0)) {
                for (String name : itemSet) {
                    System.out.print(name + ", ");
                }
            }
            System.out.print("】");
            for (int k = 0; k < nums; k++) {
                if (binary[k] == 1) {
                    System.out.print(temp.get(k) + ", ");
                }
            }
            System.out.println("}");
        }
    }

    /**
     * 将数值十进制转换为二进制的方法
     *
     * @param binary 二进制位数组
     * @param value  十进制数值
     */
    private void toBinaryDigits(int[] binary, int value) {
        // Writes the bits of value into binary, least significant first, leaving higher slots at
        // 0: value 6 with length 3 gives [0, 1, 1]. binary must have room for every bit of value.
        int i = 0;
        while (value != 0) {
            binary[i++] = value % 2;
            value = value / 2;
        }
    }

    /**
     * 判断关联树是否是线性链状的方法
     *
     * @param node 检测的关联树
     * @return true 是，false 否
     */
    private boolean isLinearChain(TreeNode node) {
        // Returns true when each node down from this one has exactly one child, ending at a node
        // whose children are null; an empty child list counts as a branch.
        while (true) {
            ArrayList<TreeNode> children = node.getChildren();
            if (children == null) {
                return true;
            }
            children = node.getChildren();
            if (children.size() != 1) {
                return false;
            }
            node = children.get(0);
        }
    }

    /**
     * 统计关联树词条支持度并分类的方法
     *
     * @param node        当前节点
     * @param indexOfSuff 节点总支持度的索引目录
     */
    private void countItem(TreeNode node, HashMap<String, Integer> indexOfSuff) {
        String name = node.getName();//当前节点的关联条目
        // Each node adds one, not its own count: two nodes named a give a support of 2, whatever
        // their counts.
        int counts = 1;

        if (indexOfSuff.containsKey(name)) {
            counts += indexOfSuff.get(name);
        }

        indexOfSuff.put(name, counts);//更新支持度计数
    }

    /**
     * 发送位置到JavaScript
     *
     * @param location 位置
     */
    static void sendLocationToJs(Location location) {
        // Longitude comes first, then latitude, each as a quoted string: longitude 12.5 and
        // latitude 3.25 give Bridge.locationUpdate("12.5","3.25");
        String executeString = String.format("Bridge.locationUpdate(\"%s\",\"%s\");",
                location.getLongitude() + "", location.getLatitude() + "");
        Link.callbackJs(executeString);

    }

    /**
     * 停止使用位置
     */
    public static void stopLocationUpdates() {
        if (locationManager != null && locationListener != null) {
            // 从对应的位置提供者中删除位置监听器
            locationManager.removeUpdates(locationListener);
            // Both are cleared, so pauseLocationUpdates and a repeated stop do nothing until
            // startLocationUpdates runs again and makes a fresh listener.
            locationListener = null;
            locationManager = null;
        }
    }

    /**
     * 暂停使用位置
     */
    public static void pauseLocationUpdates() {
        // Unlike stopLocationUpdates, this keeps the manager and listener, so a later
        // startLocationUpdates reuses the same listener.
        if (locationManager != null && locationListener != null) {
            // 从对应的位置提供者中删除位置监听器
            locationManager.removeUpdates(locationListener);
        }
    }

    /**
     * Built once for the activity set by setActivity, then reused on later calls.
     */
    private static void showSettingsDialog() {
        if (settingsDialog == null) {
            // Cancel dismisses the dialog through SettingsCancelListener; confirm goes to
            // SettingsConfirmListener.
            settingsDialog = new AlertDialog.Builder(activity)
                    .setTitle("Tips")
                    .setMessage("In order to prevent cheating and the fairness of the game, please go to Settings to enable location permissions")
                    .setNegativeButton("cancel", new SettingsCancelListener())
                    .setPositiveButton("confirm", new SettingsConfirmListener())
                    .create();
        }
        settingsDialog.show();
    }

    /**
     * 打开系统设置里的“位置信息服务”界面
     */
    static void openLocationSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // The flag lets the settings screen start in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * 点击“取消”按钮时调用
     */
    static void onSettingsCancelled() {
        dismissSettingsDialog();
    }

    /**
     * 读入文件，文件内每行一条事务，首项为序号，其后各项以空格分隔。
     * 去掉序号后存放进 rows，并且统计每个项目的总支持度。
     */
    private void loadRowsFromFile() {
        File f = new File(filePath);//按文件路径打开文件
        ArrayList<String[]> rowTemp = new ArrayList<String[]>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(f));//创建一个bufferReader来读文件
            String line = null;
            while ((line = br.readLine()) != null) {//读进rowTemp;
                String[] row = line.split(" ");
                rowTemp.add(row);
            }
            br.close();
        } catch (IOException e) {
            // Lines read before an IOException are kept and processed below.
            e.printStackTrace();
        }
        //初始化支持度
        itemCounts = new HashMap<String, Integer>();
        rows = new ArrayList<String[]>();
        //将每行的序号去除掉
        for (String[] row : rowTemp) {
            // Drops the sequence number: the line "1 a b a" becomes [a, b, a] and adds 2 to a and
            // 1 to b. An empty line splits to one empty token and gives an empty row.
            String[] newStr = new String[row.length - 1];//去掉第一项后的新行
            System.arraycopy(row, 1, newStr, 0, row.length - 1);//复制第一项之后的各项
            rows.add(newStr);
            for (String mark : newStr) {//遍历每行的每项
                //如果项没有存放进ItemCounts，那么首次就要赋值为一；否则就是后续再添加的话，就要在原基础上累加计数
                int count = itemCounts.containsKey(mark) ? itemCounts.get(mark) + 1 : 1;
                itemCounts.put(mark, count);//存放进总支持度表里
            }
        }
    }

    /**
     * 关闭点完不开权限的对话框
     */
    private static void dismissSettingsDialog() {
        // Only reached from the dialog's cancel button, so the dialog exists here.
        settingsDialog.cancel();
    }


    /**
     * 计算频繁模式的主函数
     */
    public void computePatterns() {
        //使用ArrayList把需要挖掘的数据按格式存入到内存中。
        ArrayList<ArrayList<TreeNode>> paths = new ArrayList<ArrayList<TreeNode>>();
        for (String[] arrRow : rows) {
            ArrayList<TreeNode> path = new ArrayList<TreeNode>();
            for (String itm : arrRow) {
                //取该项的总支持度
                Integer nodeSupport = itemCounts.get(itm);
                path.add(new TreeNode(itm, nodeSupport));//创建节点，
            }
            // The sort uses TreeNode's natural order while each count still holds the item's total
            // support. Counts are then reset to 1, so each row adds one to the tree.
            Collections.sort(path);//对这个词条条目集的节点的排序其实就是对支持度的比较排序
            // 把每个节点的计数设为一
            for (TreeNode itm : path) {
                itm.setOrder(1);
            }
            paths.add(path);//将每行的条目集添加到路径节点存储器中
        }
        //开始挖掘
        minePatterns(null, paths);
    }

    /**
     * 递归挖掘频繁模式的方法
     *
     * @param path    当前的条目集前缀
     * @param pathTmp 需要挖掘的路径集合
     */
    private void minePatterns(ArrayList<String> path, ArrayList<ArrayList<TreeNode>> pathTmp) {

        // The root is the only node with a null name, which buildPaths uses to stop climbing.
        TreeNode root = new TreeNode(null, 0); // 创建一个名为 root 的 TreeNode 对象作为根节点
        HashMap<String, ArrayList<TreeNode>> indexOfNode = new HashMap<String, ArrayList<TreeNode>>(); // 创建一个名为 indexOfNode 的 HashMap，用于存储节点的目录表
        HashMap<String, Integer> indexOfNodeSupp = new HashMap<String, Integer>(); // 创建一个名为 indexOfNodeSupp 的 HashMap，用于存储节点的支持度索引目录
        // 开始往树上添加节点，组成关联
        for (ArrayList<TreeNode> arrNode : pathTmp) {
            // 建立前缀路径数据索引
            ArrayList<TreeNode> arrNodeTmp = new ArrayList<TreeNode>(); // 创建一个名为 arrNodeTmp 的 ArrayList，用于存储前缀路径数据索引
            for (TreeNode node : arrNode) {
                // arrNodeTmp grows to the path up to and including node, so findMatchingNode
                // returns the tree node that should hold node as a child.
                arrNodeTmp.add(node);
                // 分类词条，计算支持度，形成每个词条--支持度的对应关系
                this.countItem(node, indexOfNodeSupp);
                // 将条目插入树中的正确位置
                TreeNode nodeParent = findMatchingNode(root, arrNodeTmp); // 在根节点下查找匹配的节点
                ArrayList<TreeNode> children = nodeParent.getChildren(); // 获取该节点的子节点列表
                if (children == null) { // 如果子节点列表为空，则创建新的子节点列表，并将当前节点添加到该列表中
                    ArrayList<TreeNode> arrNodeNew = new ArrayList<TreeNode>();
                    arrNodeNew.add(node);
                    nodeParent.setChildren(arrNodeNew);
                } else {// 如果子节点列表非空，则遍历子节点列表，寻找与当前节点名字相同的子节点
                    boolean match = false;
                    for (TreeNode nodeChild : children) {
                        if (node.getName().equals(nodeChild.getName())) { // 如果找到与当前节点名字相同的子节点，则将当前节点的计数加到子节点上，并标记为匹配
                            // Merging adds counts: an existing child b:2 and an incoming b:1 give
                            // b:3. The input node objects themselves become tree nodes.
                            nodeChild.setOrder(nodeChild.getOrder() + node.getOrder());
                            match = true;
                            break;
                        }
                    }
                    // 已合并进同名子节点的节点不再建立父子关系，也不加入索引
                    if (match) {
                        continue;
                    }
                    children.add(node);//没有同名子节点，则作为新的子节点加入
                }
                // 添加父子关系
                node.setParent(nodeParent);
                // 将条目添加进总表
                //就是把这个条目作为关键字，这个条目的所有出现位置作为信息，记录进表里，把拥有同一个条目的所有树结点都关联起来
                indexNode(node, indexOfNode);
            }
        }

        // 如果该树是单链
        if (isLinearChain(root)) {
            // 以当前的序列输出所有组合（顶层前缀为空）
            printCombinations(path == null ? new ArrayList<String>() : path, root);
            System.out.println("-------");
            return;
        }

        // 树存在分支，则递归调用 minePatterns 函数
        ArrayList<String> tempPath;
        if (path == null) {
            tempPath = new ArrayList<String>();
        } else {
            // Cloned so that adding items here does not change the caller's prefix.
            tempPath = (ArrayList<String>) path.clone();
        }
        // Each counted item in turn extends the prefix, gets its conditional paths from its
        // indexed nodes, is printed, is mined recursively and is then removed again. HashMap
        // iteration order is unspecified, so the output order may vary.
        for (Map.Entry<String, Integer> entry : indexOfNodeSupp.entrySet()) {
            tempPath.add(entry.getKey());
            //按照名称集表去寻找数据,不包括自己
            ArrayList<ArrayList<TreeNode>> arrPathsTmp = buildPaths(entry.getKey(), indexOfNode);
            System.out.print("");
            for (String itm : tempPath) {
                System.out.print(itm + "");
            }
            System.out.print("");
            for (ArrayList<TreeNode> arrPath : arrPathsTmp) {
                System.out.print("");
                for (TreeNode nodeTmp : arrPath) {
                    System.out.print(nodeTmp.getName() + "");
                }
                System.out.print("");
            }
            System.out.println();
            minePatterns(tempPath, arrPathsTmp);
            tempPath.remove(entry.getKey());
        }
    }
}

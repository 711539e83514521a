package app.util.helper;

import java.util.ArrayList;

/**
 * A node of the frequent-pattern tree: an item name and its count (order). The root has a null
 * name. Natural order puts the higher count first.
 */
public class TreeNode implements Comparable<TreeNode> {
    private String name;
    private int order;
    private TreeNode parent;
    private ArrayList<TreeNode> children;

    public TreeNode(String name, int order) {
        this.name = name;
        this.order = order;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public ArrayList<TreeNode> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<TreeNode> children) {
        this.children = children;
    }

    @Override
    public int compareTo(TreeNode other) {
        return Integer.compare(other.order, order);
    }
}

/*
 * Plain data holder for one decision-tree node, with a getter and a setter for each of its seven
 * fields. No method derives one field from another and nothing validates values. Depth, index and
 * children therefore hold whatever callers set, and children stays null until setChildren.
 */
package com.mobile.soblue;

import java.util.ArrayList;

/**
 * 决策树的节点:分类,维度值,维度名称,具体类和权重的树结构
 */
public class Node  {

    private int index;//维度的序号
    private String label;//维度的真实值
    private String title;//维度的名称
    private int depth;//在树中的层次
    /**
     * Stored and returned as the same list object, so changes through either side are shared.
     */
    private ArrayList<String> tags;//在维度中提取出的标签
    /**
     * Kept by reference; null until setChildren is called.
     */
    private Node[] children;//子节点
    /**
     * Defaults to 0.0 until setWeight is called.
     */
    private double weight;//权重

    public Node[] getChildren() {
        return children;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setChildren(Node[] children) {
        this.children = children;
    }

    public String getTitle() {
        return title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getDepth() {
        return depth;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getLabel() {
        return label;
    }

    public int getIndex() {
        return index;
    }
}

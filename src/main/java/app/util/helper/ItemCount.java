package app.util.helper;

/**
 * An itemset and its support count. Natural order is by the items' text, so itemsets that share
 * a prefix sit next to each other for the Apriori join.
 */
public class ItemCount implements Comparable<ItemCount> {
    private final String[] items;
    private int count;

    public ItemCount(String[] items, int count) {
        this.items = items;
        this.count = count;
    }

    public String[] getItems() {
        return items;
    }

    public int getSize() {
        return items.length;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int compareTo(ItemCount other) {
        return String.join(" ", items).compareTo(String.join(" ", other.items));
    }
}

package com.ralnetia.api.rulefile;

import java.util.ArrayList;

// A node of the transformation tree that computes a field of a flat-file (BPM) rules file.
// Types: 0 a column, 1 a substring of a column (arguments: start, end), 2 the concatenation
// of the children, 3 a fixed string, 4 ignored.
public class EssRFFlatFileTxNode {

    private int _txType = 0;
    /**
     * -1 means no column. The children constructor leaves it at -1.
     */
    private int _columnIndex = -1;
    /**
     * Null until setArguments(). setArgument() before that throws NullPointerException, and an
     * index past the array throws ArrayIndexOutOfBoundsException.
     */
    private int[] _arguments = null;
    private String _strValue = null;
    private ArrayList _children = new ArrayList();

    // A node that takes the value of a column.
    public EssRFFlatFileTxNode(int columnIndex) {
        _columnIndex = columnIndex;
    }

    // A node of the given type with the given children (null for none).
    public EssRFFlatFileTxNode(ArrayList children, int txType) {
        // The given list is copied into this node's own list, so later changes to it do not reach
        // the node.
        _txType = txType;
        if (children != null)
            _children.addAll(children);
    }

    public int getTxType() {
        return _txType;
    }

    public int getColumnIndex() {
        return _columnIndex;
    }

    public void setColumnIndex(int columnIndex) {
        _columnIndex = columnIndex;
    }

    public int[] getArguments() {
        return _arguments;
    }

    public void setArguments(int[] arguments) {
        _arguments = arguments;
    }

    public void setArgument(int index, int value) {
        _arguments[index] = value;
    }

    public String getStrValue() {
        return _strValue;
    }

    public void setStrValue(String strValue) {
        _strValue = strValue;
    }

    public ArrayList getChildren() {
        return _children;
    }

    public void addChild(EssRFFlatFileTxNode child) {
        _children.add(child);
    }

    public int getCountOfChildren() {
        return _children.size();
    }

    /**
     * Counts every node below this one, but not the node itself. Two children with one child each
     * give 2 + 1 + 1 = 4.
     */
    public int getCountOfDescendants() {
        int count = _children.size();
        for (int i = 0; i < _children.size(); i++)
            count += ((EssRFFlatFileTxNode) _children.get(i)).getCountOfDescendants();
        return count;
    }
}

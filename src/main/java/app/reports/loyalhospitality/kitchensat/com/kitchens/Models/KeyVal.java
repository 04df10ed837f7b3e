/*
 * Represents a node in a tree of labelled entries. Each KeyVal has a value, an optional id and a
 * child list keyVal of further KeyVal nodes, with nextlevel, checked and expanded flags for
 * selection state. The constructors fill different subsets, and any field they skip keeps its Java
 * default of null or false. For Java serialization to succeed, the child list's runtime class must
 * itself be serializable, and the whole subtree is written along with the node.
 */
package app.reports.loyalhospitality.kitchensat.com.kitchens.Models;

import java.io.Serializable;
import java.util.List;

public class KeyVal implements Serializable {
    String id, value, column_name, method_name;
    /**
     * expanded is set to false explicitly, which matches the default; only the five-argument
     * constructor and setExpanded change it.
     */
    boolean nextlevel, checked, expanded = false;
    List<KeyVal> keyVal;

    public KeyVal() {

    }

    /**
     * Leaves keyVal null, so code walking the children must check for null before iterating.
     */
    public KeyVal(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public KeyVal(String id, String value, List<KeyVal> keyVal) {
        this.id = id;
        this.value = value;
        this.keyVal = keyVal;
    }

    /**
     * Sets no id, so getId returns null on nodes built this way.
     */
    public KeyVal(String value, boolean nextlevel, boolean checked, List<KeyVal> keyVal) {
        this.value = value;
        this.nextlevel = nextlevel;
        this.checked = checked;
        this.keyVal = keyVal;
    }

    public KeyVal(String value, boolean nextlevel, boolean checked, List<KeyVal> keyVal, String column_name, String method_name) {
        this.value = value;
        this.nextlevel = nextlevel;
        this.checked = checked;
        this.keyVal = keyVal;
        this.column_name = column_name;
        this.method_name = method_name;
    }

    public KeyVal(String value, boolean nextlevel, boolean checked, List<KeyVal> keyVal, boolean expanded) {
        this.value = value;
        this.nextlevel = nextlevel;
        this.checked = checked;
        this.keyVal = keyVal;
        this.expanded = expanded;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isNextlevel() {
        return nextlevel;
    }

    public void setNextlevel(boolean nextlevel) {
        this.nextlevel = nextlevel;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<KeyVal> getKeyVal() {
        return keyVal;
    }

    public void setKeyVal(List<KeyVal> keyVal) {
        this.keyVal = keyVal;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getMethod_name() {
        return method_name;
    }

    public void setMethod_name(String method_name) {
        this.method_name = method_name;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}

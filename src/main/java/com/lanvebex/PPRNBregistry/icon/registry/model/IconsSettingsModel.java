package com.lanvebex.PPRNBregistry.icon.registry.model;

import com.lanvebex.catjdialog.CATKeyTableModel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjsystem.CATSortServices;

import java.util.Hashtable;
import java.util.Vector;

/**
 * <b>Role:</b>
 *
 * <ul>
 *   <li>sub-class of CATKeyTableModel to control the contents of the icon
 *       settings table (one row per type, with its icon).</li>
 * </ul>
 */

public class IconsSettingsModel extends CATKeyTableModel   {

    private CATTable _table=null;
    private Vector v_datas=null;
    private String settingTag=null;


    /**
     * _table is kept for the column titles. settingTag is only read by getXMLDatas, so it can be
     * set after the rows are loaded.
     */
    public IconsSettingsModel(CATTable iTable,Hashtable iDynamicElts, Vector iDynamicEltsTypes,String iSettingTag) {
        _table = iTable;
        setDatas(iDynamicElts, iDynamicEltsTypes);
        settingTag = iSettingTag;
    }

    /**
     * Rows are rebuilt only when both arguments are non-null. Otherwise the call does nothing and
     * leaves the previous rows, or none, in place.
     */
    public void setDatas(Hashtable iDynamicElts, Vector iDynamicEltsTypes ) {
        if(iDynamicElts ==null || iDynamicEltsTypes==null) return;
        String[] strArray=new String[iDynamicEltsTypes.size()];
        iDynamicEltsTypes.copyInto(strArray);
        // The types are sorted before the rows are built, so the row order, and with it each row
        // key, follows the sorted type names.
        CATSortServices.sort(strArray,CATSortServices.getStringComparator(false),true);

        v_datas=new Vector();
        for (int i = 0; i < strArray.length; i++) {
            // row layout: [0] = icon, [1] = type
            String [] rowLine=new String[2];
            rowLine[1] = strArray[i];
            // The icon is looked up by type name. A type with no entry in iDynamicElts gets a null
            // icon.
            rowLine[0] = (String)iDynamicElts.get(rowLine[1]);
            v_datas.addElement(rowLine);
        }
        refreshContent();
    }

    public void addRow(String[] iValues) {
        v_datas.addElement(iValues);
        refreshContent();
    }

    public void updateRow(String[] iValues, String iLineno) {
        // iLineno is a row position in decimal, the same form getKeys hands out.
        v_datas.setElementAt(iValues, Integer.parseInt(iLineno));
        refreshContent();
    }

    public int getKeyCount() {
        return v_datas.size();
    }

    /**
     * Keys are the row positions as decimal strings. For example, firstKeyIndex 3 with two slots
     * gives "3" and "4".
     */
    public void getKeys(int firstKeyIndex, String[] keys) {
        for (int ii = 0; ii < keys.length; ii ++)
            keys[ii] = Integer.toString(ii+ firstKeyIndex);
    }

    public int getColumnCount() {
        return 2;
    }

    public int getType(String key, int colIndex) {
        // the icon column is displayed as an image
        switch (colIndex) {
        case 0: return 1;
        case 1: return 0;

        }

        return 0;
    }

    public String getImage(String key, int colIndex) {
        String[] rowDatas = (String[]) v_datas.elementAt(Integer.parseInt(key));
        return rowDatas[0];
    }

    public String getColumnTitle(int colIndex) {
        if (colIndex == 0)
            return (_table == null ? "Icon"
                               : _table.getNLS("ColumnIcon","Icon"));
        else if (colIndex == 1)
            return (_table == null ? "Type"
                               : _table.getNLS("ColumnType", "Type"));
        else
            return "";

    }

    public String getCell(String iRow, int iCol) {
        String[] rowDatas = (String[]) v_datas.elementAt(Integer.parseInt(iRow));
        switch(iCol)
        {
        case 0:
            return rowDatas[0]; // Icon
        case 1:
            return rowDatas[1]; // type
        default:
            return "??";
        }
    }

    /**
     * Removes the given rows, from the highest index down, so that no removal shifts a row still
     * to be removed. Deleting "1" and "2" removes the rows at positions 1 and 2.
     */
    public void deleteRows(String[] iLineNumbers) {
        int lineNumbersLength = iLineNumbers.length;
        int[] lineNumbers = new int[lineNumbersLength];
        for (int i = 0; i < lineNumbersLength; i++) {
            lineNumbers[i] = Integer.parseInt(iLineNumbers[i]);
        }
        java.util.Arrays.sort(lineNumbers);
        for (int i = lineNumbersLength - 1; i >= 0; i--) {
            v_datas.removeElementAt(lineNumbers[i]);
        }
        refreshContent();
    }
    /**
     * Writes one Icon element per row, in row order, inside a settingTag element. The row
     * {"a.png","Part"} gives <Icon name="a.png" types="Part"/>; values are escaped by toXMLValue.
     */
    public StringBuffer getXMLDatas()
    {
        StringBuffer result=new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + settingTag +">");
        for (int i = 0, max= v_datas.size(); i < max; i++)
            {
            String[] rowDatas = (String[]) v_datas.elementAt(i);
            result.append("<Icon name=\""+toXMLValue(rowDatas[0])+"\" types=\""+toXMLValue(rowDatas[1])+"\"/>");
            }
        result.append("</" + settingTag + ">");

        return result;
    }

    /** A cell as an attribute value: "" for no icon, and &, < and " written as entities. */
    private static String toXMLValue(String iValue) {
        return iValue == null ? "" : iValue.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
};

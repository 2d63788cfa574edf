package com.lanvebex.PPRNBregistry.icon.registry.toolbar;

import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATMenuModel;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>Role:</b>
 *
 * <ul>
 *   <li>implements CATMenuModel to control the icon settings toolbar.
 *       Two commands are provided: Delete and Default.
 *       </li>
 * </ul>
 *
 */

public class IconsSettingsToolBar implements CATMenuModel {

    /**
     * The command list is built on the first getItems call and reused after that.
     */
    private Vector lst_cmds = null;

    // Constructor
    // -----------
    // Default constructor
    public IconsSettingsToolBar () {
    }

    // Methods
    // -------
    // Implementation of 'getItemIcon' method of CATMenuModel
    public String getItemIcon (String item_name, Object client_data) {
        // No command shows an icon.
        return null;
    }
    // Implementation of 'getItemLabel' method of CATMenuModel
    public String getItemLabel (String item_name, Object client_data) {

        String label =item_name;
        if (client_data != null && client_data instanceof CATDialog) {
            // The label comes from the NLS key "<item>.Title", for example "bt_Delete.Title", with
            // the item name as the default. Without a CATDialog as client data, the item name
            // itself is the label.
            label = ((CATDialog) client_data).getNLS(item_name+".Title", item_name);
        }
        return  label;
    }
    // Implementation of 'getItems' method of CATMenuModel
    public Enumeration getItems (String menu_item_name, Object client_data) {
        if (lst_cmds == null) {
            lst_cmds = new Vector(3);
            lst_cmds.addElement("bt_Delete");
            lst_cmds.addElement("bt_Default");
         }
        // Each call returns a new enumeration over the same list, in the order Delete, Default.
        return lst_cmds.elements();
    }
    // Implementation of 'isSubMenu' method of CATMenuModel
    public boolean isSubMenu (String item_name, Object client_data) {
        return false;
    }
    // Implementation of 'isCheckBox' method of CATMenuModel
    public boolean isCheckBox (String item_name, Object client_data) {
        return false;
    }
    // Implementation of 'isChecked' method of CATMenuModel
    public boolean isChecked (String item_name, Object client_data) {
        return false;
    }
}

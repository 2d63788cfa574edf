/*
 * Keeps a per-nickname list of tree roots in the settings entry named RootList, stored as a
 * TreeRoots XML element with one TreeRoot child per document carrying Uid and TW attributes. Every
 * public operation first reads the list through the private loadTreeRootList, which parses the
 * stored XML into a node tree. addTreeRoot and removeTreeRoot then change that tree and write it
 * back through saveTreeRootList. Additions are re-sorted before saving: the inner
 * TreeRootComparator orders roots by the Nickname parameter of their Uid, so the list is kept in
 * nickname order after each add.
 */
package com.lanvebex.PPRNBregistry.services.tree;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.catjsystem.CATIComparator;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.CATSortServices;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyenv.CATEnvironment;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;

import java.io.StringReader;
import java.io.StringWriter;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Helpers to load, save and maintain the RootList settings entry.
 */
public class PPRTreeRootList
{

    /**
     * Component name passed to every CATPPRAccessError raised here, together with the
     * load_root_list_error or save_root_list_error message key.
     */
    private static final String COMPONENT_NAME = "PPRNBRegistry";

    public static final String SETTING_NAME = "RootList";

    /**
     * Passed as the default value to the settings read, so a nickname with no stored list can be
     * parsed as a TreeRoots element with no children.
     */
    private static final String EMPTY_TREE_ROOT_LIST =
            "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TreeRoots></TreeRoots>";

    /**
     * Appends to oVAdapter the Uid of every stored root, in stored order, skipping roots without a
     * Uid and Uids already in the vector (Vector.indexOf compares by equals). Nothing is added
     * when oVAdapter is null or nothing could be parsed, and load failures surface as
     * CATPPRAccessError.
     */
    public static void loadTreeRootList(CATEnvironment iEnv, String iNickname, Hashtable iHFilter, Vector oVAdapter)
            throws CATPPRAccessError
    {
        CATXmlDefaultNode tNodeRoot = loadTreeRootList(iEnv, iNickname);
        if (null != tNodeRoot)
        {
            Enumeration children = tNodeRoot.getChildren();

            while (children.hasMoreElements())
            {
                CATXMLNode child = (CATXMLNode) children.nextElement();
                String uidAttr = child.getAttr("Uid", null);
                if (uidAttr != null && oVAdapter != null && oVAdapter.indexOf(uidAttr) == -1)
                {
                    oVAdapter.addElement(uidAttr);
                }
            }
        }
    }

    /**
     * Load the tree root list XML from settings repository
     * 
     * @poseCondition CATError thrown in case of failure
     */
    private static CATXMLNode loadTreeRootList(CATEnvironment iEnv, String iNickname) throws CATPPRAccessError
    {
        CATXMLNode tTree = null;
        // A new settings accessor is built on each call, so nothing read here is held between
        // calls.
        CATSetting tSetting = new CATSetting(iEnv, false);
        try
        {
            byte[] tXMLByte = tSetting.getXML(iNickname,
                    SETTING_NAME,
                    EMPTY_TREE_ROOT_LIST.getBytes());
            // A null result leaves tTree null, which makes every caller skip its work instead of
            // failing.
            if (tXMLByte != null)
            {
                String tXMLString = new String(tXMLByte);
                StringReader tSRead = new StringReader(tXMLString);
                tTree = CATXMLNode.createNode(tSRead);
            }
        }
        catch (Throwable e)
        {
            // Any failure, including parse errors and runtime exceptions, is wrapped with the
            // load_root_list_error key so callers only see CATPPRAccessError.
            throw new CATPPRAccessError(e, COMPONENT_NAME, "load_root_list_error");
        }

        return tTree;
    }

    /**
     * Save the tree root list in the settings repository
     * 
     * @poseCondition CATError thrown in case of failure
     */
    private static void saveTreeRootList(CATEnvironment iEnv, String iNickname, CATXMLNode iTree)
            throws CATPPRAccessError
    {
        StringWriter tSWrite = new StringWriter();
        // The XML declaration is written first because streamNode below only writes the node
        // itself.
        tSWrite.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n");
        try
        {
            iTree.streamNode(tSWrite, "");
            byte[] tXMLByte = tSWrite.toString().getBytes();
            CATSetting tSetting = new CATSetting(iEnv, false);
            // The value is set under RootList for the nickname and saveRepo is then called for the
            // same nickname, both inside the try so either failure becomes save_root_list_error.
            tSetting.setXML(iNickname, SETTING_NAME, tXMLByte, 0);
            tSetting.saveRepo(iNickname);
        }
        catch (Throwable e)
        {
            throw new CATPPRAccessError(e, COMPONENT_NAME, "save_root_list_error");
        }
    }

    /**
     * Add a document into tree root list
     */
    public static void addTreeRoot(CATEnvironment iEnv, String iNickname, String iDocUid, String iTW)
            throws CATPPRAccessError
    {
        // Adding does not check for an existing root with the same Uid, so calling this twice for
        // one document stores two TreeRoot entries.
        CATXMLNode tTree = loadTreeRootList(iEnv, iNickname);
        if (tTree != null)
        {
            CATXMLNode tChild = new CATXMLNode("TreeRoot");
            tChild.setAttr("Uid", iDocUid);
            tChild.setAttr("TW", iTW);
            tTree.addChild(tChild);

            // sortChildren is an instance method because TreeRootComparator is an inner class that
            // needs an enclosing instance, hence the throwaway object; the sorted tree, not tTree,
            // is what gets saved.
            saveTreeRootList(iEnv, iNickname, new PPRTreeRootList().sortChildren(tTree));
        }
    }

    /**
     * Sort key of a tree root: the Nickname parameter of its Uid read as a PortalUID. This is an
     * empty string when the Uid is absent, cannot be converted, or carries no Nickname parameter.
     */
    private static final String getChildName(CATXMLNode iChild)
    {
        String name = "";

        String uid = iChild.getAttr("Uid", null);
        if (null != uid)
        {
            // Sorting relies on this fallback: a root whose Uid does not convert gets the empty
            // name and, under the collator, sorts before any non-empty nickname.
            PortalUID id = PortalUIDServices.convertToUID(uid);
            if (null != id)
            {
                Hashtable tParams = id.extractParameters();
                if (null != tParams)
                    name = (String) tParams.getOrDefault("Nickname", "");
            }
        }

        return name;
    }

    /**
     * Copies the children into an array in document order, sorts the array with TreeRootComparator
     * and re-parents each entry under a fresh TreeRoots element, which is returned in place of the
     * original tree.
     */
    private CATXMLNode sortChildren(CATXMLNode iTree)
    {
        CATXMLNode[] tChildrenArray = new CATXMLNode[iTree.countChildren()];
        int i = 0;
        for (Enumeration e = iTree.getChildren(); e.hasMoreElements(); i++)
        {
            tChildrenArray[i] = (CATXMLNode) e.nextElement();
        }

        CATSortServices.sort(tChildrenArray, new TreeRootComparator(), true);

        CATXMLNode newTree = new CATXMLNode("TreeRoots");
        for (int j = 0; j < tChildrenArray.length; j++)
        {
            newTree.addChild(tChildrenArray[j]);
        }

        return newTree;
    }

    /**
     * Drops every TreeRoot whose Uid equals iDocUid and saves the result; iDocUid must be non-null
     * since equals is called on it. The list is saved even when nothing matched, and it is not
     * re-sorted.
     */
    public static void removeTreeRoot(CATEnvironment iEnv, String iNickname, String iDocUid) throws CATPPRAccessError
    {
        CATXMLNode tTree = loadTreeRootList(iEnv, iNickname);
        if (tTree != null)
        {
            Enumeration children = tTree.getChildren();

            while (children.hasMoreElements())
            {
                CATXMLNode child = (CATXMLNode) children.nextElement();
                if (iDocUid.equals(child.getAttr("Uid", null)))
                {
                    tTree.removeNode(child);
                }
            }
            saveTreeRootList(iEnv, iNickname, tTree);
        }
    }

    /**
     * Compares two TreeRoot nodes by the names getChildName derives from their Uids, using the
     * default-locale collator.
     */
    private class TreeRootComparator implements CATIComparator
    {

        private Collator _collator = null;

        public TreeRootComparator()
        {
            _collator = Collator.getInstance();
            // With SECONDARY strength accent differences still count but case does not, so
            // nicknames "abc" and "ABC" compare as equal and neither is forced ahead of the other.
            _collator.setStrength(Collator.SECONDARY);
        }

        public int compare(Object i_obj1, Object i_obj2)
        {
            CATXMLNode child1 = (CATXMLNode) i_obj1;
            CATXMLNode child2 = (CATXMLNode) i_obj2;

            String name1 = PPRTreeRootList.getChildName(child1);
            String name2 = PPRTreeRootList.getChildName(child2);

            return _collator.compare(name1, name2);
        }
    }
}

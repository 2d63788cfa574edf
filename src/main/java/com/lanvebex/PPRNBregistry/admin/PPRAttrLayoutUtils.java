package com.lanvebex.PPRNBregistry.admin;

import com.lanvebex.PPRNBbase.interfaces.PPRAttributesDefinitionIF;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectLayoutIF;
import com.lanvebex.PPRNBbase.interfaces.PPRObjectModelIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.PPRNBregistry.services.icon.PPRObjectIconServices;
import com.lanvebex.PPRNBregistry.services.layout.PPRObjectLayoutServices;
import com.lanvebex.PPRNBregistry.services.naming.PPRObjectNameServices;
import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATLink;
import com.lanvebex.catjdialog.CATLiveLabel;
import com.lanvebex.catjdialog.CATLongText;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATPrivate;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSession;

import java.text.MessageFormat;

 /**
  * Utility for attribute layout.
  */

public class PPRAttrLayoutUtils
{
  // ------------------------------------------------------------------------
  /**
   * Renders the object's attributes values in the specified frame.
   * <br><b>Role:</b> Renders the object's attributes values in the specified frame.
   * @see com.lanvebex.PPRNBbase.interfaces.PPRObjectLayoutIF
   */
  public static void renderAttrsInFrame(CATSession iSession, PPRObjectModelIF pprModel,
                                        PPRAttributesDefinitionIF pprAttr,
                                        CATFrame iFrame)
  {
    // A layout registered for the object's UID replaces the default two-column grid entirely.
    PPRObjectLayoutIF pprLayout = PPRObjectLayoutServices.getObjectLayout( iSession, pprModel.getPortalUID() );

    if ( pprLayout != null )
      pprLayout.renderAttrsInFrame(iSession, pprModel, pprAttr, iFrame);

    else
      defaultRenderAttrsInFrame(iSession, pprModel, pprAttr, iFrame);
  }

  // ------------------------------------------------------------------------
  /**
   * Renders the object's attributes values in the specified frame.
   * <br><b>Role:</b> Renders the object's attributes values in the specified frame.
   * @see com.lanvebex.PPRNBbase.interfaces.PPRObjectLayoutIF
   */
  public static void defaultRenderAttrsInFrame(CATSession iSession, PPRObjectModelIF pprModel,
                                               PPRAttributesDefinitionIF pprAttr,
                                               CATFrame iFrame)
  {
    // A null definition renders nothing and leaves the column resizing untouched.
    int iAttrCount = pprAttr == null ? 0: pprAttr.getAttributesCount();

    if (iAttrCount > 0)
    {
      // renders each attribute.
      int iRenderedAttrCount = 0;

      for (int i=0; i<iAttrCount; i++)
      {
        // Only rendered attributes advance the count, so skipped ones leave no gap. Rendered #0
        // goes to row 0 column 0, #1 to row 0 column 1, #2 to row 1 column 0.
        if ( renderAttrInFrame(iSession, pprModel, pprAttr, iFrame, i, iRenderedAttrCount / 2, iRenderedAttrCount % 2 ) ) iRenderedAttrCount++;
      }

      // Value cells sit at grid columns 1 and 3 (iColumn*2+1), so only value columns stretch and
      // label columns keep their width.
      iFrame.setColumnResizable(1, 1);
      iFrame.setColumnResizable(3, 1);
    }
  }

  // ------------------------------------------------------------------------
  /**
   * Renders the specified attribute values in the specified frame at the specified row and column.
   * <br><b>Role:</b> Renders the specified attribute values in the specified frame at the specified row and column.
   * @see com.lanvebex.PPRNBbase.interfaces.PPRObjectLayoutIF
   */
  public static boolean renderAttrInFrame(CATSession iSession, PPRObjectModelIF pprModel,
                                          PPRAttributesDefinitionIF pprAttr,
                                          CATFrame iFrame, int iAttrIndex,
                                          int iRow, int iColumn)
  {
    // 1- get the attribute internal name.
    PPRNLSStringIF nlsAttr = pprAttr.getAttributeName( iAttrIndex );
    // An attribute without a name is skipped, and false keeps it from consuming a grid cell.
    if( nlsAttr == null )
    {
      return false;
    }
    String strAttName = nlsAttr.getInternalName();
    if ( strAttName == null )
    {
      return false;
    }
    
    // 2- builds attribute label pattern.
    // Look for an optional nls message for the PPRAttributesCriteriaView.AttrTitle key.
    // Fall back on "{0}:" default if none found.
    String strAttrTitleModel = null;  
    CATMessageCatalog msgCatalog = iSession.getMessageCatalog();
    if(msgCatalog != null)
    {
      strAttrTitleModel = msgCatalog.get("PPRAttributesCriteriaView","AttrTitle");
    }
    
    // Detect CATNlsTest mode; the default pattern is then used.
    String nlsTestValue = iSession.getEnv().getValue("CATNlsTest", "0");
    // Only the value "1", after trimming, enables test mode; an unset variable reads as "0".
    boolean isInNlsTestMode = nlsTestValue.trim().equals("1");
    
    if(strAttrTitleModel == null || isInNlsTestMode)
    {
      // Default title pattern; a name such as Weight gives "Weight:".
      strAttrTitleModel = "{0}:";
    }

    String strAttrNLSName = nlsAttr.getNLSName(iSession);
    if ( strAttrNLSName == null )
      strAttrNLSName = strAttName;
    Object attValue = null;

    // Translatable attributes show the display value; others show the internal value.
    if ( pprAttr.isAttributeValueTranslatable(iAttrIndex) )
    {
      attValue = pprModel.getObjectAttributeValue(strAttName);
    }
    else
    {
      attValue = pprModel.getObjectAttributeInternalValue(strAttName);
    }
    // Builds the value presentation knowing the attribute format type.
    int attrType = pprAttr.getAttributeType(iAttrIndex);
    String sAttrValue = PPRAttrValueUtils.getAttrStringValue(iSession, attrType, attValue); 
    // A value that cannot be rendered shows as an empty field instead of null.
    if ( sAttrValue == null ) sAttrValue = "";

    // Attribute column 0 uses grid columns 0 and 1, and column 1 uses grid columns 2 and 3, with
    // the label left of its value.
    GC constraints = new GC(iColumn*2+0, iRow, 1, 1, 1, 0 );
    GC constraints2 = new GC(iColumn*2+1, iRow, 1, 1, 1, 1 );

    CATLabel lblOne = new CATLabel(iFrame, "Label"+iAttrIndex, 3);
    // The catalog pattern follows MessageFormat rules, so single quotes and braces in it are
    // syntax, not literal text.
    lblOne.setTitle( MessageFormat.format(strAttrTitleModel,strAttrNLSName) );
    iFrame.setConstraints(lblOne, constraints);

    renderAttrValueInFrame( iSession, iFrame, constraints2, attrType, sAttrValue );

    return true;
  }

  // ------------------------------------------------------------------------
  /**
   * Renders the specified attribute values in the specified frame.
   * <br><b>Role:</b> Renders the specified attribute values in the specified frame.
   * @see com.lanvebex.PPRNBbase.interfaces.PPRObjectLayoutIF
   */
  public static CATDialog renderAttrValueInFrame( CATSession iSession, CATFrame iFrame, GC iGC, int iType, String iValue )
  {
    // A free child name keeps several value widgets in the same frame from colliding.
    String freeName = CATPrivate.getFreeChildrenName(iFrame,"Value");
    
    CATDialog retValue = null;
    PortalUID puid = null;
    // A type 32 value that does not convert to a PortalUID falls through to plain text.
    if ( iType == 32 ) // object reference value
    {
      puid = PortalUIDServices.convertToUID(iValue);
    }
    if ( puid != null )
    {
      CATLink lnk = new CATLink(iFrame, freeName);
      String sOName = PPRObjectNameServices.getObjectName(iSession, puid);
      // An icon is requested only when the adapter supports list icons.
      String sOIcon = ( PPRObjectIconServices.isListIconSupported(iSession, puid.getAdapter()) ? PPRObjectIconServices.getIconName(iSession, puid) : null );
      // Add the object type as additional tooltip information.
      String sOTooltip = PPRObjectNameServices.getTypeName(iSession, puid);
      // The title falls back to the UID's type when the object has no name.
      lnk.setTitle( ( sOName != null ? sOName : puid.getType() ) );
      lnk.setImage( sOIcon );
      lnk.setTooltip( ( sOTooltip != null ? sOTooltip : "" ) );
      // The PortalUID is passed as callback data and arrives as iObjectReference in
      // onObjectNavigation.
      lnk.addCallback(lnk.getNavigateNotification(),
                      new ObjectRefCallbackHandler(), "onObjectNavigation", puid );
      retValue = lnk;
    }
    else if( iType == 11 )
    {
      CATLiveLabel cll = new CATLiveLabel(iFrame, freeName);
      cll.setTitle( iValue );
      cll.setKey( iValue );
      retValue = cll;
    }  
    else
    {
      CATLongText ctxt = new CATLongText(iFrame, freeName);
      ctxt.setTitle( iValue );
      retValue = ctxt;
    }
    iFrame.setConstraints(retValue, iGC);
    
    return retValue;
  }

  // ------------------------------------------------------------------------
  /**
   * The callback handler for object navigation
   */
  public static class ObjectRefCallbackHandler
  {
    public void onObjectNavigation( CATDialog iDialogAgent, CATNotification iNotification, Object iObjectReference )
    {
      PortalUID uid = (PortalUID)iObjectReference;
      // The property is set before stacking because its name, "PortalUIDs", is the argument handed
      // to the stacked command.
      iDialogAgent.getSession().setVolatileProperty("PortalUIDs", new PortalUID[] { uid });
			CATDocumentManager.getDocumentManager( iDialogAgent ).stack( "pprPropertiesOpen", "PortalUIDs");
    }
  }
    
}

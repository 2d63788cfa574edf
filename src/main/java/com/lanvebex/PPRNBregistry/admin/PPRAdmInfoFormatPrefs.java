package com.lanvebex.PPRNBregistry.admin;

import com.lanvebex.catjdialog.CATComboBox;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATLabel;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATOptionPanel;
import com.lanvebex.catjsystem.CATSession;

import java.util.Calendar;
import java.util.Date;

/**
 * Administration user interface frame to choose the date/number formats from combos.
 * Shows a sample for each selected format.
 */
public class PPRAdmInfoFormatPrefs
{
  // Handles on the panel elements.
  public CATOptionPanel _option;
	public CATComboBox _cbDate;
	public CATLabel _lblDateSample;
	public CATComboBox _cbNumber;
	public CATLabel _lblNumberSample;


  // ------------------------------------------------------------------------
  /**
  * Initializes the format combos and samples from the setting of the option panel.
  */
  public void onInit(
          CATDialog iDialog,
          CATNotification iNotification,
          Object iOldOption)
  {
    // Available Date formats
    for(int i=0; i<PPRInfoFormatPrefs.getDateFormatCount(iDialog.getSession()); i++)
    {
      _cbDate.addItem(PPRInfoFormatPrefs.getDateFormatNls(i, iDialog.getSession()));
    }

    // Initial selection, possibly add when missing (custom case!)
    String strDateFormat = PPRInfoFormatPrefs.getDateFormatPattern(_option.getSetting());
    // Selection matches by item text. A stored custom pattern matches no listed item, leaves the
    // index at -1, and is then appended so it still appears.
    _cbDate.setSelection(strDateFormat);
    if(_cbDate.getSelectionIndex() == -1)
    {
      _cbDate.addItem(strDateFormat);
    }
    
    // Date sample
    displayDateSample(iDialog.getSession()); 
		
    // Available Number formats
    for(int j=0; j<PPRInfoFormatPrefs.getNumberFormatCount(iDialog.getSession()); j++)
    {
      _cbNumber.addItem(PPRInfoFormatPrefs.getNumberFormatNls(j, iDialog.getSession()));
    }

    // Initial selection, possibly add when missing (custom case!)
    String strNumberFormat = PPRInfoFormatPrefs.getNumberFormatPattern(_option.getSetting());
    _cbNumber.setSelection(strNumberFormat);
    if(_cbNumber.getSelectionIndex() == -1)
    {
      _cbNumber.addItem(strNumberFormat);
    }
    
    // Number sample
    displayNumberSample(iDialog.getSession());
  }

	// ------------------------------------------------------------------------
  /**
   * @return true when date sample succeeds
   *
   */
	private boolean displayDateSample(CATSession iSession)
	{
    boolean bSample = true;
    // Sample Date     
    int iIndex = _cbDate.getSelectionIndex();
    StringBuffer strSampleDate = new StringBuffer("");
    if(iIndex != -1)
    {
      // The tooltip prefix is shown only when a listed item is selected.
      strSampleDate.append(PPRInfoFormatPrefs.getDateFormatTooltip(iIndex, iSession) + " ");
    }
    
    Date dateCurrent = Calendar.getInstance().getTime();
    String strDateFormat = null;
    strDateFormat = _cbDate.getSelection();
    // Sample Date  (use the user pattern!)
    try
    {
      // The selected text is used as the pattern, so a malformed custom pattern throws. The label
      // then shows an error text and the method returns false.
      strSampleDate.append( PPRInfoFormatPrefs.getDateFormat(strDateFormat).format(dateCurrent) );
    }
    catch(Exception eExcptTime)
    {
      // A user-defined pattern may lead to an error.
      String strError = _cbDate.getNLS("DateFormatError","DateFormatError");
      strSampleDate.append( strError );
      bSample = false;
    } 
    _lblDateSample.setTitle( strSampleDate.toString() );
    
    return bSample;
  }

	// ------------------------------------------------------------------------
  /**
   * @return true when number sample succeeds
   *
   */
	private boolean displayNumberSample(CATSession iSession)
	{
    boolean bSample = true;

    // Sample Number
    int iIndex = _cbNumber.getSelectionIndex();
    StringBuffer strSampleNumber = new StringBuffer("");
    if(iIndex != -1)
    {
      strSampleNumber.append(PPRInfoFormatPrefs.getNumberFormatTooltip(iIndex, iSession) + " ");
    }
    // Local sample value:
    double fSample = 1024.5 ;

    String strNumberFormat = null;
    strNumberFormat = _cbNumber.getSelection();
    // Sample Number (use the user pattern!)
    try
    {
      strSampleNumber.append( 
          PPRInfoFormatPrefs.getNumberFormat(strNumberFormat).format(fSample) 
          );
    }
    catch(Exception eExcptNum)
    {
      String strError = _cbNumber.getNLS("NumberFormatError","NumberFormatError");
      strSampleNumber.append( strError );
      bSample = false;
    }     
		
    _lblNumberSample.setTitle( strSampleNumber.toString() );
    
    return bSample;
  }
	
	// ------------------------------------------------------------------------
  /**
   * Stores the selected date pattern when its sample succeeds.
   */  
	public void onDateFormatChanged(
          CATDialog iDialogAgent,
          CATNotification iNotification,
          Object iUsrData )
  {
    // The pattern is stored only when its sample formats, so an invalid pattern is shown as an
    // error but never saved.
    if( displayDateSample(iDialogAgent.getSession()) )
    {
      PPRInfoFormatPrefs.setDateFormatPattern(_option.getSetting(), _cbDate.getSelection());
    }
  }

	// ------------------------------------------------------------------------
  /**
   * Stores the selected number pattern when its sample succeeds.
   */  
	public void onNumberFormatChanged(
          CATDialog iDialogAgent,
          CATNotification iNotification,
          Object iUsrData )
  {
    if( displayNumberSample(iDialogAgent.getSession()) )
    {
      PPRInfoFormatPrefs.setNumberFormatPattern(_option.getSetting(), _cbNumber.getSelection());
    }
  }
  
}

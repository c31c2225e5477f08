/*
 * Builds a one-field MIDP input form that edits the focused input box of a T4gameRecharge screen
 * and then hands control back to that screen. The constructor takes the field's length and
 * constraints from the focused box, pauses the recharge main loop and registers itself for
 * commands. commandAction checks the text according to typeN. When the text passes, it is written
 * both to the shared GameCanvasController input text and to the box, and showCanvas is called.
 * When it fails, the field is cleared and a timed alert is raised through the recharge object,
 * leaving the form open for another try.
 */
package com.evvevia;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

public class RechargeForm
    extends Form
    implements CommandListener, ItemStateListener
{

    private Command okCmd, cancelCmd;
    private TextField inputField;
    /**
     * Mode chosen at construction: 1 (TYPE_RECHARGE_INPUT) edits whatever box has focus, while 2
     * (TYPE_QUERYCHANGE_INPUT) first moves focus to box 3 and accepts only non-negative integers.
     */
    private int typeN;
    private T4gameRecharge recharge;
    public static final byte TYPE_RECHARGE_INPUT = 1;
    public static final byte TYPE_QUERYCHANGE_INPUT = 2;
    private static final int INT_ERROR = -1;
    /**
     * Lookup table for isNum, which reads only the entries from index 26 on, the ten digits, so
     * any letter fails the check.
     */
    private String CharAndNum[] = {
        "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", 
        "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", 
        "u", "v", "w", "x", "y", "z", "0", "1", "2", "3", 
        "4", "5", "6", "7", "8", "9"
    };

    public RechargeForm(int typeN, T4gameRecharge recharge)
    {
        super(VnNN.t("Nh\u1eadp"));
        // Fallback maximum length, used when no input box is found for the focused index.
        byte length = 4;
        okCmd = new Command(VnNN.t("G\u1eedi"), 6, 0);
        cancelCmd = new Command(VnNN.t("Quay l\u1ea1i"), 2, 1);
        this.recharge = recharge;
        this.typeN = typeN;
        switch(this.typeN)
        {
        default:
            break;

        case 1: // '\001'
        case 2: // '\002'
            // Constraint value passed to the TextField unless mode 1 targets focus 5, which
            // switches it to TextField.ANY.
            int flage = 32;
            UI_InputBox uiInput = null;
            switch(this.typeN)
            {
            case 1: // '\001'
                if(recharge.ui.focus == 5)
                {
                    flage = TextField.ANY;
                }
                uiInput = recharge.getUI_InputBox(recharge.ui.focus);
                if(uiInput != null)
                {
                    length = (byte)uiInput.leng;
                }
                break;

            case 2: // '\002'
                // Focus must move to box 3 before the lookup so that the field length here, and
                // the box read later in commandAction, both refer to that box.
                recharge.ui.setFocus((byte)3);
                uiInput = recharge.getUI_InputBox(recharge.ui.focus);
                if(uiInput != null)
                {
                    length = (byte)uiInput.leng;
                }
                break;
            }
            inputField = new TextField(VnNN.t("H\u00e3y nh\u1eadp"), "", length, flage);
            append(inputField);
            break;
        }
        addCommand(okCmd);
        addCommand(cancelCmd);
        setItemStateListener(this);
        setCommandListener(this);
        // Pauses the recharge screen's main loop while this form is shown; showCanvas is the path
        // back to it.
        this.recharge.stopMainRun();
    }

    @Override
    public void commandAction(Command command, Displayable displayable)
    {
        String inputStr = "";
        if(inputField != null)
        {
            // Trimmed, so surrounding spaces are neither checked nor stored: " 12 " becomes "12".
            inputStr = inputField.getString() != null ? inputField.getString().trim() : "";
        }
        String hiHintText = VnNN.t("H\u00e3y nh\u1eadp!");
        String inputHintText = VnNN.t("Kh\u00f4ng \u0111\u01b0\u1ee3c nh\u1ecf h\u01a1n 0, nh\u1eadp l\u1ea1i!");
        if(command == okCmd)
        {
            switch(typeN)
            {
            case 1: // '\001'
                if(!isInputNull(inputField, hiHintText))
                {
                    UI_InputBox ib = recharge.getUI_InputBox(recharge.ui.focus);
                    // Boxes with inputType 0 accept digits only, checked by isNum; any other type
                    // takes the text as entered.
                    if(ib.inputType != 0)
                    {
                        GameCanvasController.getInputText().setText(inputStr);
                        ib.refreshView(inputStr);
                        recharge.showCanvas();
                    } else
                    if(isNum(inputStr, inputField))
                    {
                        GameCanvasController.getInputText().setText(inputStr);
                        ib.refreshView(inputStr);
                        recharge.showCanvas();
                    }
                }
                break;

            case 2: // '\002'
                if(!isInputNull(inputField, hiHintText))
                {
                    // parseInt returns -1 for negative, non-numeric or out-of-range text, so "-5"
                    // and "abc" both raise the alert while "0" passes.
                    if(parseInt(inputStr) == -1)
                    {
                        showAlert(inputHintText, inputField);
                    } else
                    {
                        UI_InputBox box = recharge.getUI_InputBox(recharge.ui.focus);
                        // Unlike mode 1, this updates the box by assigning ShowString directly
                        // rather than calling refreshView.
                        box.ShowString = inputStr;
                        GameCanvasController.getInputText().setText(inputStr);
                        recharge.showCanvas();
                    }
                }
                break;
            }
        } else
        if(command == cancelCmd)
        {
            recharge.showCanvas();
            // Drops the recharge reference after returning to the canvas; showAlert and the OK
            // branch both dereference it, so this form takes no further commands.
            release();
        }
    }

    @Override
    public void itemStateChanged(Item item)
    {
    }

    /**
     * Returns true only when the field exists and its raw, untrimmed text is empty per
     * UtilString.empty, and alerts in that case; a missing field counts as not empty.
     */
    private boolean isInputNull(TextField t, String alertStr)
    {
        if(t == null)
        {
            return false;
        }
        if(UtilString.empty(t.getString()))
        {
            showAlert(alertStr, t);
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Checks one character at a time against the digit entries: "12a" stops at "a", alerts and
     * returns false, while an empty string returns true.
     */
    private boolean isNum(String inputStr, TextField t)
    {
        boolean isOk = true;
        String SNum = "";
        for(int i = 0; i < inputStr.length(); i++)
        {
            SNum = inputStr.substring(i, i + 1);
            int j = 26;
            boolean k = false;
            for(; j < CharAndNum.length; j++)
            {
                if(SNum.equals(CharAndNum[j]))
                {
                    k = true;
                    break;
                }
            }

            if(!k)
            {
                isOk = false;
                break;
            }
        }

        if(!isOk)
        {
            String tip = VnNN.t("Ch\u1ec9 nh\u1eadp s\u1ed1, kh\u00f4ng c\u00f3 k\u00fd t\u1ef1 kh\u00e1c");
            showAlert(tip, t);
        }
        return isOk;
    }

    /**
     * Parses twice, once to test the sign and once for the result; NumberFormatException is
     * swallowed, so the caller sees -1.
     */
    private int parseInt(String str)
    {
        int result = -1;
        if(!UtilString.empty(str))
        {
            try
            {
                if(Integer.parseInt(str) >= 0)
                {
                    result = Integer.parseInt(str);
                }
            }
            catch(NumberFormatException e) { }
        }
        return result;
    }

    private void release()
    {
        recharge = null;
    }

    /**
     * Clears the field so the next attempt starts blank, then shows the message through the
     * recharge object with a duration argument of 2000.
     */
    private void showAlert(String alertStr, TextField t)
    {
        if(t != null)
        {
            t.setString("");
        }
        recharge.showAlert(alertStr, 2000);
    }
}

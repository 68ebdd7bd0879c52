/*
 * A Swing action named print with an icon that prints MainFrame's document as plain text. Page and
 * font settings are kept as public static strings. Each time the action runs they are parsed into
 * a PrintingOptions and a PageFormat, the text is copied into a new PlainDocument, and PrintText
 * is constructed with both. A malformed number throws NumberFormatException, which the catch block
 * drops.
 */
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.text.PlainDocument;
import javax.swing.text.SimpleAttributeSet;

/**
 *  Action that prints the current document.
 */
public class Printer extends AbstractAction
{
  //attributes
  static public String font = "Monospaced";
  static public String fontSize = "10";
  /**
   * Each switch is compared with "on" exactly; any other value, including "ON", means off.
   */
  static public String lineNumbers = "off";
  static public String wrapText= "off";
  static public String header = "on";
  /**
   * Passed to PageFormat.setOrientation, where 1 is PORTRAIT.
   */
  static public String pageOrientation = "1";
  /**
   * Values are in PageFormat units of 1/72 inch. 612 × 792 is 8.5 × 11 inches, and the printable
   * area starts at (72,72) with size 468 × 648, which leaves one-inch margins on every side: 72 +
   * 468 + 72 = 612 and 72 + 648 + 72 = 792.
   */
  static public String pageWidth = "612";
  static public String pageHeight= "792";
  static public String pageImgX = "72";
  static public String pageImgY= "72";
  static public String pageImgWidth = "468";
  static public String pageImgHeight= "648";
  private MainFrame master;

  public Printer(MainFrame master)
  {
    super("print", new ImageIcon("print.gif"));
    this.master= master;
  }

  public void actionPerformed(ActionEvent evt)
  {
  try{
	PrintingOptions pOptions = new PrintingOptions();

	pOptions.setPrintLineNumbers("on".equals(lineNumbers));
	pOptions.setPrintHeader("on".equals(header));
	pOptions.setWrapText("on".equals(wrapText));
        pOptions.setPageFont(new Font(font, Font.PLAIN,
        		Integer.parseInt(fontSize)));

        PageFormat pformat =  new PageFormat();
        Paper p= pformat.getPaper();
        pformat.setOrientation(Integer.parseInt(pageOrientation));
        double pageW= Double.parseDouble(pageWidth);
        double pageH= Double.parseDouble(pageHeight);
        double pageX= Double.parseDouble(pageImgX);
        double pageY= Double.parseDouble(pageImgY);
        double pageImgW= Double.parseDouble(pageImgWidth);
        double pageImgH= Double.parseDouble(pageImgHeight);

        p.setSize(pageW, pageH);
        p.setImageableArea(pageX, pageY, pageImgW, pageImgH);
        pformat.setPaper(p);

        pOptions.setPageFormat(pformat);
        String s= master.getDocument();
       	PlainDocument changedDoc = new PlainDocument();
      	changedDoc.insertString(0, s, new SimpleAttributeSet());
    	new PrintText(changedDoc, pOptions);
        }
   	catch(Exception e)
		{
          		// printing errors are ignored
	 		}
  }
 }

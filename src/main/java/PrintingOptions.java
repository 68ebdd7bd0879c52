import java.awt.Font;
import java.awt.print.PageFormat;

/**
 * Les reglages d'impression que Printer donne a PrintText.
 */
public class PrintingOptions
{
    protected boolean _printLineNumbers;
    protected boolean _printHeader;
    protected boolean _wrapText;
    protected Font _pageFont;
    protected PageFormat _pageFormat;

    public void setPrintLineNumbers( boolean b ) { _printLineNumbers = b; }
    public void setPrintHeader( boolean b ) { _printHeader = b; }
    public void setWrapText( boolean b ) { _wrapText = b; }
    public void setPageFont( Font f ) { _pageFont = f; }
    public void setPageFormat( PageFormat pf ) { _pageFormat = pf; }

    public boolean getPrintLineNumbers() { return _printLineNumbers; }
    public boolean getPrintHeader() { return _printHeader; }
    public boolean getWrapText() { return _wrapText; }
    public Font getPageFont() { return _pageFont; }
    public PageFormat getPageFormat() { return _pageFormat; }
}

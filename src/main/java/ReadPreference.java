/*
 * A SAX handler that reads a preference file into four text styles, a colour list, a default DTD
 * name, a working folder and the ending-tag flag, plus static writers that produce the same format
 * from a TabbedPreference. lect parses a reader with Xerces, with external entities turned off.
 * The parser's call to startDocument creates the colour vector and the four attribute sets, and
 * startElement then fills them from each start tag. After a parse the getters return what was
 * read; before any parse they return null or false. Colours are stored as "#" followed by hex RGB
 * and read back by parsing that hex.
 */
import java.awt.Color;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

public class ReadPreference extends DefaultHandler
{

  	/** Default parser name. */
  	private static final String DEFAULT_PARSER_NAME = "org.apache.xerces.parsers.SAXParser";

	/*Char des balises etc*/
	private static final String preference="preference";
	/**
	 * These names are used both by the writers and by startElement, so a written file matches what
	 * is read back.
	 */
	private static final String style="style";
	private static final String target="target";
	private static final String foreground="foreground";
	private static final String background="background";
	private static final String fontname="fontname";
	private static final String fontsize="fontsize";
	private static final String underline="underline";
	private static final String bold="bold";
	private static final String italic="italic";
	private static final String strikethrough="strikethrough";
	private static final String subscript="subscript";
	private static final String superscript="superscript";
	private static final String sampletext="sampletext";
	private static final String plaintext="plaintext";
	private static final String tagbody="tagbody";
	private static final String annotedtext="annotedtext";
	private static final String defaultdtdfile="DefaultDtd";
	private static final String name="name";
	private static final String both="both";
	private static final String value="value";
	private static final String defaultcolor="defaultcolor";
	private static final String workingfolder="workingfolder";

	/**
	 * Nom du fichier dtd par defaut.
	 */
	private String _dtdfilename;
	
	/**
	 * Taken from the value attribute of the workingfolder element.
	 */
	private String _directorie;
	private SimpleAttributeSet attributplain;
	private SimpleAttributeSet attributannoted;
	private SimpleAttributeSet attributtabbody;
	private SimpleAttributeSet attributsampletext;
	/**
	 * Distinct colours in the order they first appear, gathered from style foreground and
	 * background attributes and from defaultcolor elements; duplicates are found with Color.equals
	 * and skipped.
	 */
	Vector mycolor;
	boolean _both;
	
	public ReadPreference(){
		
	}
	public SimpleAttributeSet getDefaultPlainText(){
		return attributplain;
	}
	public SimpleAttributeSet getDefaultAnnotedText(){
		return attributannoted;
	}
	public SimpleAttributeSet getDefaultTagBody(){
		return attributtabbody;
	}
	public SimpleAttributeSet getDefaultSampleText(){
		return attributsampletext;
	} 
	/**
	 * Maps a style target name to one of the four sets; any other name returns null.
	 */
	public SimpleAttributeSet TextToAttr(String name) {
		if (name.equals(sampletext)){
			return attributsampletext;
		}
		else{
			if (name.equals(annotedtext)){
				return attributannoted;
			}
			else{
				if (name.equals(tagbody)){
					return attributtabbody;
				}
				else{
					if(name.equals(plaintext)){
						return attributplain;
					}
				}
			}
		}
		return null;
	}
	
	public Vector getColor()
	{
		return mycolor;
	}
	
	public String getDtdFileName()
	{
		return _dtdfilename;
	}
	public String getDefaultFolder()
	{
		return _directorie;
	}

	public boolean getBoth()
	{
		return _both;
	}
	public void startDocument(){
		mycolor=new Vector();
		attributplain=new SimpleAttributeSet();
		attributannoted=new SimpleAttributeSet();
		attributtabbody=new SimpleAttributeSet();
		attributsampletext=new SimpleAttributeSet();
	}
	
	public void lectDTD(Attributes at)
	{
		// The name attribute must be present, since getValue returns null for a missing attribute.
		_dtdfilename=new String(at.getValue(name));	
		
	}
	
	public void setBoth(Attributes at)
	{
		// Only the exact string "true" gives true, and the value attribute must be present.
		_both=at.getValue(value).equals("true");
	}
	
	public static void writeColor(PrintWriter p,Vector mycolor)
	{
		int taille=mycolor.size();
		for(int i=0;i<taille;i++)
		{
			p.write("<defaultcolor value=\"");
			
			Color rgbColor = (Color)mycolor.get(i);
			// The mask drops the alpha byte, and toHexString leaves out leading zeros. For
			// example, blue gives 0xFF0000FF & 0xFFFFFF = 0xFF, written as "#ff", while red is
			// written as "#ff0000". Parsing "#ff" gives 0xFF again, so the colour survives the
			// round trip.
			String _color=new String("#"+Integer.toHexString(rgbColor.getRGB() & 0x00FFFFFF));
			p.write(_color+"\"/>\n");

		}
		p.flush();
		
	}
	
	/**
	 * Writes one style element with every attribute. StyleConstants supplies a default for any
	 * attribute not set, so every line is complete. Only the font family is escaped.
	 */
	public static void writeAttr(PrintWriter p,String target,SimpleAttributeSet attr)
	{
		p.write("<"+style+" "+ReadPreference.target+"=\""+target+"\" ");
		String family=StyleConstants.getFontFamily(attr);	
		p.write(new String(fontname+"=\""+SaveXml.escape(family)+"\" "));
		int size=StyleConstants.getFontSize(attr);
		p.write(new String(fontsize+"=\""+size+"\" "));
		
		Color rgbColor = StyleConstants.getForeground (attr);
		String _color=new String("#"+Integer.toHexString(rgbColor.getRGB() & 0x00FFFFFF));
		p.write(new String(foreground+"=\""+_color+"\" "));
		Color rgbColornew = StyleConstants.getBackground (attr);
		String _colornew=new String("#"+Integer.toHexString(rgbColornew.getRGB() & 0x00FFFFFF));
		p.write(new String(background+"=\""+_colornew+"\" "));
		
		p.write(new String(underline+"=\""+StyleConstants.isUnderline(attr)+"\" "));
		p.write(new String(bold+"=\""+StyleConstants.isBold (attr)+"\" "));
		p.write(new String(italic+"=\""+StyleConstants.isItalic (attr)+"\" "));
		p.write(new String(superscript+"=\""+StyleConstants.isSuperscript(attr)+"\" "));
		p.write(new String(subscript+"=\""+StyleConstants.isSubscript(attr)+"\" "));
		p.write(new String(strikethrough+"=\""+StyleConstants.isStrikeThrough (attr)+"\" "));
		p.write("/>\n");
		p.flush();
	}
	
	/**
	 * Output order is the four styles, DefaultDtd, both, the defaultcolor list and then
	 * workingfolder. String.valueOf turns a null DTD name into the text "null", which is read back
	 * as that name.
	 */
	public static void writePreference(PrintWriter p,TabbedPreference tp)
	{
		
 		p.write("<"+preference+">\n");
 		boolean bb=tp.getBoth();
		writeAttr(p,sampletext,tp.getAttributesSampleText());
		writeAttr(p,plaintext,tp.getAttributesPlainText());
		writeAttr(p,tagbody,tp.getAttributesTagBody());
		writeAttr(p,annotedtext,tp.getAttributesAnnotedText());
		String dtdfile=tp.getDTDFile();
		p.write(new String("<"+defaultdtdfile+" "+name+"=\""+SaveXml.escape(String.valueOf(dtdfile))+"\"/>\n"));
		p.write(new String("<"+both+" "+value+"=\""+bb+"\"/>\n"));
 		Vector mycolor=tp.getColorDefault();
 		writeColor(p,mycolor);
		
 		p.write("<"+workingfolder+" "+ReadPreference.value+"=\""+SaveXml.escape(tp.getDefaultDirectorie())+"\"/>\n");
		p.write("</"+preference+">\n");
		p.flush();
		
	}  
  
	/**
	 * Every attribute that is read must be present. substring(1) removes the leading '#' before
	 * the hex is parsed, so "#ff0000" becomes 0xFF0000, which is red. Both colours are also added
	 * to mycolor, so startDocument must already have created it.
	 */
	void createAttributStyleBalise(SimpleAttributeSet attr, Attributes balise)
	{
		StyleConstants.setFontFamily(attr,balise.getValue(fontname));
		StyleConstants.setFontSize(attr,Integer.parseInt(balise.getValue(fontsize)));
		String _c=balise.getValue(foreground).substring(1);
		int n=Integer.parseInt(_c,16);
		Color _color=new Color(n);
		if(!mycolor.contains(_color)){
			mycolor.add(_color);
		}
		StyleConstants.setForeground(attr,_color);

		String _c1=balise.getValue(background).substring(1);
		int n1=Integer.parseInt(_c1,16);
		Color _color1=new Color(n1);
		if(!mycolor.contains(_color1)){
			mycolor.add(_color1);			
		}

		
		StyleConstants.setBackground(attr,_color1);

		StyleConstants.setUnderline(attr,balise.getValue(underline).equals("true"));
		StyleConstants.setBold(attr,balise.getValue(bold).equals("true"));
		StyleConstants.setItalic(attr,balise.getValue(italic).equals("true"));

		StyleConstants.setSuperscript(attr,balise.getValue(superscript).equals("true"));

		StyleConstants.setSubscript(attr,balise.getValue(subscript).equals("true"));

		StyleConstants.setStrikeThrough(attr,balise.getValue(strikethrough).equals("true"));
	}
	
	
	/**
	 * On traite chaque balise.
	 */
	public void startElement(String uri,String localName,String qName,Attributes atts) 
	{
		
		// Dispatches on the local name. Any element not tested here, such as preference itself or
		// color, is ignored.
		if(localName.equals(style))
		{	
			createAttributStyleBalise(TextToAttr(atts.getValue(target)),atts);
		}
		else{
			if(localName.equals(defaultdtdfile)){
				lectDTD(atts);
			}
			else{
				
				if(localName.equals(workingfolder)){
					_directorie=atts.getValue(value);
				}
				else{
				
					if(localName.equals(defaultcolor)){
						// The vector is created here only when startElement runs without a
						// preceding startDocument; a normal parse has already made it.
						if(mycolor==null)
						{
							mycolor=new Vector(10,10);
						}
						String _c=atts.getValue(value).substring(1);
						int n=Integer.parseInt(_c,16);
						Color _color=new Color(n);
						if(!mycolor.contains(_color))
						{
							mycolor.add(_color);
						}
					}
					else{
						if(localName.equals(both)){
							setBoth(atts);
						}
					}
				}
			}
		}
	
				
			
	}
	
	/**
	 * All data comes from start tags, so nothing happens at end tags.
	 */
	public void endElement(String uri,String localName,String qName)
	{
		
	}
	public void lect(FileReader file) throws Exception
	{
   		// The parser class is loaded by name, and the cast requires it to be Xerces' SAXParser.
   		SAXParser parser= (SAXParser)Class.forName(DEFAULT_PARSER_NAME).newInstance();
		// the preference file needs no external entities
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setContentHandler(this);
		// The reader is not closed here; that is left to the caller.
		parser.parse(new InputSource(file));
		
	}
 
 	/**
 	 * Parses the file named by the first argument with DefaultHandlerLoadXml and prints any
 	 * exception, including the one thrown when no argument is given.
 	 */
 	public static void main(String argv[])
 	{
 		try 
 		{
      		SAXParser parser= (SAXParser)Class.forName(DEFAULT_PARSER_NAME).newInstance();
      		parser.setContentHandler(new DefaultHandlerLoadXml());
      		parser.parse(new InputSource(new FileReader(argv[0])));
    	} 
    	catch (Exception e) 
    	{
      			System.err.println(e);

      		}
    }
	
}

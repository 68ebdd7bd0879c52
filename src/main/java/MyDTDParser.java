/*
 * Walks an already parsed DTD and prints each element declaration, followed by the class name of
 * its content item, to standard output. It also sets the first enumerated element as root when the
 * parser left none. main parses the file named by the first argument with a plain DTDParser and
 * then passes the result through this walk.
 */
import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDItem;
import com.wutka.dtd.DTDParser;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;

public class MyDTDParser extends DTDParser
{
  public MyDTDParser(File theFile) throws IOException
  {
    super(theFile);
  }

  public DTD parse(DTD dtd) throws IOException {
	 
  	Enumeration elements=dtd.elements.elements();
  	PrintWriter out = new PrintWriter(System.out);
  	
  	while(elements.hasMoreElements())
  	{
  		DTDElement element=(DTDElement)elements.nextElement();
        // The root the parser found stays; an element is taken only when there is none.
        if (dtd.rootElement==null)
            dtd.rootElement=element;
        element.write(out);
        // The content item's class name shows which kind of content model the element declares.
        DTDItem item=element.content;
        out.write(item.getClass().getName());
        // Flushed for each element because the writer wraps System.out and is never closed.
        out.flush();
  	};

    return dtd;
 }
 
        public static void main(String[] args) throws Exception {
        		DTDParser parser = new DTDParser(new File(args[0]));
        		DTD dtd=parser.parse(true);
        
        		MyDTDParser mydtd=new MyDTDParser(new File(args[0]));
        		
        		mydtd.parse(dtd);
        }
}// class

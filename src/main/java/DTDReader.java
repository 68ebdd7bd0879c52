import com.wutka.dtd.DTD;
import com.wutka.dtd.DTDAttlist;
import com.wutka.dtd.DTDAttribute;
import com.wutka.dtd.DTDDecl;
import com.wutka.dtd.DTDElement;
import com.wutka.dtd.DTDEmpty;
import com.wutka.dtd.DTDEnumeration;
import com.wutka.dtd.DTDParser;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

/**
 * Lit une DTD et en fait une ListeBalise: une Balise par element, dans l'ordre de declaration,
 * avec ses attributs.
 */
public class DTDReader
{
    /**
     * Vide tant qu'aucune DTD n'a ete lue, ou quand la lecture a echoue.
     */
    protected ListeBalise _liste = new ListeBalise();

    public void parseDTD( String path ) throws IOException
    {
	DTD dtd = new DTDParser( new File( path ) ).parse();
	ListeBalise liste = new ListeBalise();
	for( int i = 0; i < dtd.items.size(); i++ )
	    {
		Object item = dtd.items.get( i );
		if( item instanceof DTDElement )
		    {
			DTDElement el = (DTDElement)item;
			Balise b = new Balise( el.name, el.content instanceof DTDEmpty );
			b.setOrder( liste.size() );
			liste.add( b );
		    }
		else if( item instanceof DTDAttlist )
		    {
			Balise b = liste.getBaliseByName( ((DTDAttlist)item).name );
			Vector atts = ((DTDAttlist)item).attributes;
			for( int j = 0; b != null && j < atts.size(); j++ )
			    b.Add( createAttributDecl( (DTDAttribute)atts.get( j ) ) );
		    }
	    }
	this._liste = liste;
    }

    /**
     * Type 0, 1 ou 2 pour IMPLIED, REQUIRED et FIXED; la valeur par defaut est aussi la valeur
     * de depart des tags.
     */
    protected AttributDecl createAttributDecl( DTDAttribute att )
    {
	int type = 0;
	if( att.decl == DTDDecl.REQUIRED )
	    type = 1;
	else if( att.decl == DTDDecl.FIXED )
	    type = 2;
	if( att.type instanceof DTDEnumeration )
	    return new AttributDecl( att.name, type, att.defaultValue, att.defaultValue, null,
				     ((DTDEnumeration)att.type).getItemsVec() );
	return new AttributDecl( att.name, type, att.defaultValue, att.defaultValue, att.type.toString() );
    }

    public ListeBalise getData()
    {
	return this._liste;
    }
}

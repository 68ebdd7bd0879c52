/*
 * Describes one tag for the Swing editor: its name, whether it is empty, the text style used to
 * display it, a semantic rule, its attribute declarations and an order number. The style starts as
 * black on white; UpDateAttributDefault merges new defaults only while _default is set or when the
 * call is local, whereas UpDateAttribut always merges. Serialization writes the name, the empty
 * flag, the style, the attribute Vector and the order, and leaves out the rule and _default.
 */
import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class Balise implements Serializable
{
    protected String _name;
    protected boolean _empty;
    protected SimpleAttributeSet _IhmAttribut;
    protected boolean _default;
    protected SemantiqueRule _rule;
    protected Vector _liste_attribut;
    int _order;
    
    /** 
      * Constructeur de la classe pour l'interface Swing
      * @param name -> Le nom de la balise
      * @param onlyBody -> true si la balise est vide, false sinon.
      */
    public Balise( String name, boolean onlyBody )
    {
	if( name != null )
	    this._name = new String( name );

	this._empty = onlyBody;
	this._IhmAttribut = new SimpleAttributeSet();
	StyleConstants.setForeground( this._IhmAttribut, Color.black );
	StyleConstants.setBackground( this._IhmAttribut, Color.white );
	// Starts with room for 10 attribute declarations and grows by 10.
	this._liste_attribut = new Vector( 10, 10 );
	// Nothing in this class sets it back to false, so on a newly built tag every
	// UpDateAttributDefault call merges.
	this._default = true;
	this._rule = new SemantiqueRule();
    }

    public SemantiqueRule getRule()
    {
	return this._rule;
    }

    public void setRule( SemantiqueRule arule )
    {
	this._rule = arule;
    }
    public void setOrder( int i )
    {
	this._order = i;
    }
    public int getOrder()
    {
	return this._order;
    }

    public boolean IsEmptyBalise()
    {
	return this._empty;
    }

    private void writeObject(ObjectOutputStream out)
	throws IOException 
    {
	out.writeUTF( this._name );
	out.writeBoolean( this._empty );
	out.writeObject( this._IhmAttribut );
	out.writeObject( this._liste_attribut );
	out.writeInt( this._order );
    }
    
    /**
     * Must read in writeObject's order. Afterwards _rule is a new rule that does nothing and
     * _default false, so only local calls to UpDateAttributDefault change the style.
     */
    private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException
    {
	this._name = in.readUTF();
	this._empty = in.readBoolean();
	this._IhmAttribut = (SimpleAttributeSet)in.readObject();
	this._liste_attribut = (Vector)in.readObject();
	this._order = in.readInt();
	this._rule = new SemantiqueRule();
    }
    
    public SimpleAttributeSet getAttribut()
    {
	return this._IhmAttribut;
    }

    public String getName()
    {
	return this._name;
    }

    public String toString()
    {
	if( !this._empty )
	    return new String( this._name );
	else
	    return new String( this._name+ new String(  "[Empty]" ) );
    }

    public Vector getListeAttribut()
    {
	return this._liste_attribut;
    }

    /**
     * Adds to the same Vector that getListeAttribut returns, so callers of either method see the
     * same list.
     */
    public void Add( AttributDecl att )
    {
	this._liste_attribut.add( att );
    }
    
    public void UpDateAttributDefault( AttributeSet IhmAttribut, boolean local)
    {
	// addAttributes replaces values for keys already present, e.g. a new foreground overrides
	// black; setting _default afterwards lets later non-local calls through as well, which matters
	// after readObject.
	if( this._default || local)
	    {
		this._IhmAttribut.addAttributes( IhmAttribut);
		this._default = true;
	    }
    }

    /*
     * Changes the defaults rules to personnal one
     */
	public void UpDateAttribut( AttributeSet IhmAttribut )
    {
	this._IhmAttribut.addAttributes( IhmAttribut);
    }
    
    

}

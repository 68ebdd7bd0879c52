/*
 * Holds one attribute line of an attribute list: a name, a numeric kind that getTypeS turns into
 * IMPLIED, REQUIRED or FIXED, a default value, a value, a clause and, for enumerated attributes, a
 * list of allowed values. The constructor taking a Vector is the one that marks the declaration as
 * enumerated. Custom serialization writes the four strings as UTF and the kind as an int, turning
 * null into an empty string on the way out and an empty string back into null on the way in.
 */
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

/** Une ligne d'attribut.
* ( name CDATA #IMPLIED x CDATA #IMPLIED y CDATA #IMPLIED href CDATA 
#IMPLIED)> 
*/
public class AttributDecl implements Serializable 
{
    protected String _aname;
    protected int _type;
    protected String _valueDefault;
    protected String _value;
    /**
     * Only the second constructor or setValueListe fill this; the Vector is stored as passed, not
     * copied.
     */
    protected Vector  _valueVect;
    protected String _clause;
    protected boolean _enum;


    public AttributDecl( String aname, int type, String valeur, String value,
			 String clause )
    {
	if( aname != null )
	    this._aname = new String( aname );

	this._type = type;
	if( valeur != null )
	    this._valueDefault = new String( valeur );
	if( value != null )
	    this._value = new String( value );
	if( clause != null )
	    this._clause = new String( clause ); 
	this._enum = false;
    }

    public AttributDecl( String aname, int type, String valeur, String value,
			 String clause, Vector ListeValue )
    {
	if( aname != null )
	    this._aname = new String( aname );
	this._type = type;

	if( valeur != null )
	    this._valueDefault = new String( valeur );
	if( value != null )
	    this._value = new String( value );
	if( clause != null )
	    this._clause = new String( clause ); 
	this._valueVect = ListeValue;
	this._enum = true;
    }


    public String getValueDefault()
    {
	return this._valueDefault;
    }

    public String getName()
    {
	return this._aname;
    }

    /**
     * Maps a kind code to its keyword, e.g. 2 gives FIXED; any code other than 1 or 2, such as 5,
     * gives IMPLIED as 0 does.
     */
    public static String getTypeS( int type )
    {
	switch ( type )
	    {
	    case 0 :
		return new String( "IMPLIED");
	    case 1 :
		return new String( "REQUIRED");
	    case 2 :    
		return new String( "FIXED");
	    default :
		return new String( "IMPLIED");
	    }
    }

    public int getType()
    {
	return this._type;
    }

    public String getValue()
    {
	return this._value;
    }

    public String getClause()
    {
	return this._clause;
    }

    public boolean getEnum()
    {
	return this._enum;
    }

    public Vector getValueListe()
    {
	return this._valueVect;
    }

    public void setValueListe( Vector liste )
    {
	this._valueVect = liste;
    }

    /**
     * Brackets each non-null part and prints the kind as its number: name href, kind 0, no default
     * and value x give [href][0][x].
     */
    public String toString()
    {
	String temp = new  String();
	if( this._aname != null )
	   temp = temp + "[" + this._aname + "]";
	temp = temp + "[" + this._type + "]";
	if( this._valueDefault != null)
	    temp = temp + "[" + this._valueDefault + "]";
	if( this._value != null )
	    temp = temp + "[" + this._value + "]";
	return temp;
    }

    
    private void writeObject(ObjectOutputStream out)
	throws IOException 
    {
	// writeUTF cannot take null, hence the empty strings, which remain in this object's own fields
	// after the write.
	if( _aname == null )
	    _aname = new String();
	if( _valueDefault == null )
	    _valueDefault = new String();
	if( _value == null )
	    _value = new String();
	if( _clause == null )
	    _clause = new String();

	out.writeUTF( this._aname );
	out.writeInt( this._type );
	out.writeUTF( this._valueDefault );
	out.writeUTF( this._value );
	out.writeUTF( this._clause );
	//to do serialiser liste de valeurs

    }
    
    private void readObject(ObjectInputStream in)
	throws IOException, ClassNotFoundException 
    {
	this._aname = in.readUTF();
	this._type = in.readInt();
	this._valueDefault = in.readUTF();
	this._value = in.readUTF();
	this._clause = in.readUTF();
	// Any field read as empty becomes null, so a field that held either null or an empty string
	// comes back null; _valueVect is never read, so it stays null and _enum stays false.
	if( this._aname.length() == 0 )
	    this._aname = null;
	if( this._valueDefault.length() == 0 )
	    this._valueDefault = null;
	if( this._value.length() == 0 )
	    this._value = null;
	if( this._clause.length() == 0 )
	    this._clause = null;
	    
	
    }

}

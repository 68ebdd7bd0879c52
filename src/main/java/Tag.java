/*
 * Records one span of the edited text that belongs to a Balise. It holds the span's start and end
 * offsets, a line number, a dead flag, and a Vector of AttributValue name/value pairs seeded from
 * the Balise's declared attributes. AddText and RemoveText move or shrink the span as text is
 * inserted or removed, and RemoveText marks it dead when a removal covers it. The query methods
 * test offsets and ranges against the span. The get...StringBalise methods rebuild opening,
 * self-closing and closing markup from the Balise name and the current attribute values.
 */
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class Tag implements Serializable{
  protected Balise _balise;
  /**
   * Character offsets of the span. IsMe(int) treats both ends as inclusive.
   */
  protected int _debut, _fin;
  protected boolean _isdead;
  /**
   * Holds AttributValue objects in the order the Balise declares its attributes.
   */
  protected Vector AttributValues;
  protected int _nb_ligne;
  public int nbAttribut()
  {return AttributValues.size();}
  public class AttributValue implements Serializable
  {
    public String _name, _value;
    public String getName(){return _name;}
    public String getValue(){return _value;}
    /**
     * Each argument is copied only when non-null; a null argument leaves the field null.
     */
    public AttributValue(String name, String value)
    {
      if(name!=null)
	this._name= new String(name);
      if(value!=null)
	this._value=new String(value);
    }
    public void setValue(String value)
    {this._value=new String(value);}
    /**
     * Gives ' name="value"' with a leading space so it can be appended straight after "<name". A
     * missing name or an empty or missing value gives "", so that attribute is left out of the
     * markup.
     */
    public String toString()
    {
      if(_name==null||_value==null||(_value!=null && _value.equals("")))
	return "";
      return new String(" "+_name+"=\""+_value+"\"");
    }
    /**
     * Only the two strings are written, in UTF form, and readObject reads them back in the same
     * order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException
   {
     out.writeUTF(_name);
     out.writeUTF(_value);
   }
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
   {
     _name=new String(in.readUTF());
     _value=new String(in.readUTF());
   }
   
  };
  /**
   * The order of writes here must match the order of reads in readObject exactly; the Balise and
   * the Vector go through the stream's object serialization.
   */
  private void writeObject(ObjectOutputStream out) throws IOException
   {
     out.writeObject(_balise);
     out.writeInt(_debut);
     out.writeInt(_fin);
     out.writeBoolean(_isdead);
     out.writeObject(AttributValues); 
     out.writeInt(_nb_ligne);
   }
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
   {
     _balise=(Balise)in.readObject();
     _debut=in.readInt();
     _fin=in.readInt();
     _isdead=in.readBoolean();
     AttributValues=(Vector)in.readObject();
     _nb_ligne=in.readInt();
   }
  public Tag()
  {
    
  }
/**
 * Gives the tag one AttributValue for each AttributDecl of the Balise, starting from the declared
 * name and value. Later setValue calls change those values.
 */
public Tag(Balise b, int debut,int fin,int nb_ligne)
  {
    _isdead=false;
    _balise=b;_debut=debut;_fin=fin;
    _nb_ligne=nb_ligne;
    Vector listAt=b.getListeAttribut();
    AttributValues=new Vector(0,0);
    for(int i=0;i<listAt.size();i++)
      {
	System.out.println(i);
	System.out.println(listAt.get(i));
	AttributDecl aval=(AttributDecl)listAt.get(i);
	AttributValues.add(new AttributValue(aval.getName(),aval.getValue()));
      }
  }
  public boolean IsDead(){return _isdead;}
  public void SetDead(boolean b){_isdead=b;}
  public Balise getBalise(){return _balise;}
  public int getDebut(){return _debut;}
  public int getFin(){return _fin;}
  public int getLigne(){return _nb_ligne;}
  public boolean getTagAtDebutOrEnd(int d){return d==_debut||d==_fin;}
  public AttributValue get(int i){return (AttributValue) AttributValues.get(i);}
  public void AddText(int debut, int taille,int updated_ligne)
  {
System.err.println("Addtext :(debut,fin):"+_debut+","+_fin+" (offset taille ): "+debut+","+taille);
    // The end is inclusive here. For a tag at [10,20], inserting 5 at 10 gives [15,25], at 15 or
    // at 20 gives [10,25], and at 21 leaves it unchanged.
    if(debut<=_debut){_debut+=taille;_fin+=taille;}
    else if(debut>_debut&&debut<=_fin)
      {_fin+=taille;
      }
  }
/**
 * Example for a tag at [10,20]: removing 3 at 2 gives [7,17]. Removing 4 at 8 gives [8,16].
 * Removing 3 at 12 gives [10,17], and 10 at 15 gives [10,15]. Removing 30 at 5 or 10 at 10 marks
 * it dead, as IsDead does. A removal after the tag leaves it unchanged.
 */
public void RemoveText(int debut, int offset,int updated_ligne)
  {
    System.out.println("RemoveText"); 
    // The cases are tried in order, so a removal that ends exactly at _debut only shifts the tag.
    // A removal starting exactly at _fin matches none of the cases.
    if(debut<=_debut&&(debut+offset)<=_debut)
      {System.out.println("cas1");
	_debut-=offset;_fin-=offset;}
    else if(debut<=_debut&&debut+offset<_fin&&debut+offset>_debut)
      {System.out.println("cas2");
	_debut=debut;_fin-=offset;}
    else if(debut>_debut&&debut<_fin)
      {System.out.println("cas3");
      _fin=Math.max(debut,_fin-offset);}
    else if(debut<=_debut&&(debut+offset)>=_fin)
      {System.out.println("cas4");
      SetDead(true);}
      

  }
  public AttributValue createAttributValue(String name,String value){return new AttributValue(name,value);}
  public boolean IsDead(int debut,int taille)
  {
    // Uses the same test as the dead case of RemoveText, without changing the tag.
    return (debut<=_debut)&&(debut+taille)>=_fin;
  }
  public AttributValue get(String name)
  {

    // Returns the first attribute whose name equals the argument, or null when none matches.
    for(int i=0;i<AttributValues.size();i++)
      {
	if(((AttributValue)AttributValues.get(i))._name.equals(name))
	  return (AttributValue)AttributValues.get(i);
      }
    return null;
  }
  public void setValue(String name,String value)
  {
    // Updates only the first matching attribute and does nothing when no name matches.
    for(int i=0;i<AttributValues.size();i++)
      if(((AttributValue)AttributValues.get(i))._name.equals(name))
	{((AttributValue)AttributValues.get(i))._value=new String(value);return;}
  }
  public boolean Inside(int debut,int fin)
  {return debut<=_debut&&fin>=_fin;}
  public boolean recouvre(int debut,int fin)
    {
System.err.println("debut:"+debut+" fin:"+ fin+" _debut:"+_debut+" _fin:"+_fin);
      // True only for a partial overlap. For a tag at [10,20], (5,15) gives true, while (5,25)
      // (covers it), (12,18) (inside it), (20,30) and (0,10) (touching or outside) give false.
      return !(((debut<=_debut)&&(fin>=_fin))||
      (debut>=_debut)&&(fin<=_fin)||
      (debut>=_fin&&fin>=_fin)||
      (debut<=_debut&&fin<=_debut));
    }
  public boolean IsMe(int p)
  {return (_debut<=p)&&(p<=_fin);}
  public boolean IsMe(int debut,int fin)
  {return debut>=_debut&&fin<=_fin;}
  public int getTaille()
  {return _fin-_debut;}
  public String getDebutStringBalise(){
    // With attributes a="1" and b="" this gives <name a="1">, because the empty value is left out.
    String string= new String("<"+_balise.getName());
    for(int i=0;i<AttributValues.size();i++)
      string+=AttributValues.get(i).toString();
    return string+">";
  }
  public String getDebutFinStringBalise(){
    String string= new String("<"+_balise.getName());
    for(int i=0;i<AttributValues.size();i++)
      string+=AttributValues.get(i).toString();
    return string+"/>";
  }
  public String getFinStringBalise(){return new String("</"+_balise.getName()+">");}
}

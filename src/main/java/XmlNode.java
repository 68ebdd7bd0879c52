import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Ordonne les tags d'une ListeTag en noeuds de debut et de fin qui s'emboitent.
 */
public class XmlNode implements Comparator
{
    protected ListeTag _liste;
    protected BaliseNode[] _nodes;

    /**
     * Un noeud de debut et un de fin par tag, tries par index. A un meme index: les fins avant
     * les debuts, puis les tags vides; le tag le plus long s'ouvre le premier et se ferme le
     * dernier; a portee egale, l'ordre de balise le plus bas est a l'exterieur.
     */
    public void Init( ListeTag liste )
    {
	this._liste = liste;
	Vector nodes = new Vector( 10, 10 );
	for( int i = 0; i < liste.size(); i++ )
	    {
		BaliseNode debut = new BaliseNode( liste.get( i ), true );
		BaliseNode fin = new BaliseNode( liste.get( i ), false );
		debut.SetSoeur( fin );
		fin.SetSoeur( debut );
		nodes.add( debut );
		nodes.add( fin );
	    }
	Collections.sort( nodes, this );
	this._nodes = (BaliseNode[])nodes.toArray( new BaliseNode[nodes.size()] );
    }

    /**
     * 0 pour une fin, 1 pour un tag vide, 2 pour un debut.
     */
    protected int groupe( BaliseNode n )
    {
	if( n.getTag().getTaille() == 0 )
	    return 1;
	return n.IsDebut() ? 2 : 0;
    }

    public int compare( Object o1, Object o2 )
    {
	BaliseNode a = (BaliseNode)o1, b = (BaliseNode)o2;
	if( a.getIndex() != b.getIndex() )
	    return a.getIndex() - b.getIndex();
	int ga = groupe( a ), gb = groupe( b );
	if( ga != gb )
	    return ga - gb;
	Tag ta = a.getTag(), tb = b.getTag();
	int pa = this._liste.getListeTag().indexOf( ta ), pb = this._liste.getListeTag().indexOf( tb );
	if( ga == 1 )
	    return ta == tb ? ( a.IsDebut() ? -1 : 1 ) : pa - pb;
	int c = ta.getTaille() != tb.getTaille() ? tb.getTaille() - ta.getTaille()
	    : ta.getBalise().getOrder() != tb.getBalise().getOrder()
	    ? ta.getBalise().getOrder() - tb.getBalise().getOrder() : pa - pb;
	return ga == 2 ? c : -c;
    }

    public BaliseNode[] getNode()
    {
	return this._nodes;
    }

    /**
     * Les memes tags dans l'ordre du document.
     */
    public ListeTag toListeTag()
    {
	ListeTag liste = new ListeTag();
	for( int i = 0; i < this._nodes.length; i++ )
	    if( this._nodes[i].IsDebut() )
		liste.add( this._nodes[i].getTag() );
	return liste;
    }

    public String toString()
    {
	String s = new String();
	for( int i = 0; i < this._nodes.length; i++ )
	    s += this._nodes[i].toString();
	return s;
    }
}

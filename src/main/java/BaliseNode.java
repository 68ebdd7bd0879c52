/**
 * Marks either the start or the end of a Tag, as debut says, keeping the tag position read once at
 * construction, plus a link to a sibling node so that nodes can be chained.
 */
public class BaliseNode
{
    private BaliseNode _soeur;
    private Tag _tag;
    private boolean _debut;
    private int index;

    public BaliseNode( Tag bal, boolean debut )
    {
	this._tag = bal;
	this._debut = debut;
	if( this._debut )
	    index = bal.getDebut();
	else
	    index = bal.getFin();
    }

    public BaliseNode getSoeur()
    {
	return this._soeur;
    }

    public void SetSoeur( BaliseNode soeur )
    {
	this._soeur = soeur;
    }

    public int getIndex()
    {
	return index;
    }
    
    public boolean IsDebut()
    {
	return _debut;
    }

    public Tag getTag()
    {
	return _tag;
    }
	
    public String toString()
    {
	return new String( "(" + _debut + "," + index + ")");
    }

}

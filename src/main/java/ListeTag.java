import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class ListeTag implements Serializable {
    public Vector getListeTag()
	{
		return _listeTag;
	}

    private void writeObject(ObjectOutputStream s) throws IOException 
	{	
		s.writeObject(_listeTag);
	}

	/**
	 * Field initializers do not run on deserialization, so this assignment is what makes _listeTag
	 * non-null.
	 */
	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException 
	{	// deserialization
		_listeTag = (Vector)s.readObject();
	}
    


    public ListeTag()
    {
    }

    public void add(Tag onetag)
    {
        System.err.println("ListeTag::add(Tag) :"+size());
        _listeTag.add(onetag);
    }

    public Tag get(int i)
    {
        return (Tag)(_listeTag.get(i));
    }
    /**
     * Every tag is tested even after a hit. The result is true if any tag reports overlap with the
     * range.
     */
    public boolean recouvre(int debut,int fin)
    {
        int i;
        boolean val=false;

        for(i=0;i<_listeTag.size();i++)
        {
            boolean ret=get(i).recouvre(debut,fin); 
            System.err.println("tag i:"+i+" valeur :"+ret);

            val=val||ret;
        }

        System.err.println("recouvre"+val);
        return val;
    }
    
    /**
     * Retourne un vecteur contenant toutes les tags
     * contenant completement la balise donnée
     */
    public Vector getSuperieurTag(Tag b)
    {
        int i;
        Vector ltag=null;
        Tag tmp=null;
        for(i=0;i<_listeTag.size();i++)
        {
            tmp=get(i);
            if (tmp!=b)
            {
            if (b.Inside(tmp.getDebut(),tmp.getFin()))
            {
                if (ltag==null)
                    ltag=new Vector(10,10);
                ltag.add(tmp);
            }
            }
        }
        return ltag;
    }

    /**
     * Retourne le tag contenant le texte du debut
     * a la fin, option à la plus petite balise
     */
    public Tag search(int debut,int fin)
    {
        int i;
        Tag tag=null;
        
        for(i=0;i<_listeTag.size();i++)
        {
            if (get(i).IsMe(debut,fin))
            {
                if (tag==null)
                {
                    tag=get(i);
                }
                else
                {
                    if (get(i).getTaille()<tag.getTaille())
                        tag=get(i);
                }
            }
        }
        return tag;
    }

    /**
     * Retourne le tag contenant la position pos
     * option à la plus petite balise
     */
    public Tag search(int pos)
    {
        int i;
        Tag tag=null;
        
        for(i=0;i<_listeTag.size();i++)
        {
            if (get(i).IsMe(pos))
            {
                if (tag==null)
                {
                    tag=get(i);
                }
                else
                {
                    if (get(i).getTaille()<tag.getTaille())
                        tag=get(i);
                }
            }
        }
        return tag;
    }

    public void AddText(int pos,int len,int incr)
    {
    System.err.println("Addtext :"+size());
    for(int i=0;i<size();i++)
        get(i).AddText(pos,len,incr);
    }

    /**
     * Null gives false, otherwise always true. The list is rebuilt rather than removed from in
     * place, so the loop index stays valid.
     */
    public boolean removeGroup(Tag t)
    {
        if (t==null)
            return false;
        int debut=t.getDebut();
        int len=t.getFin()-t.getDebut();
        
        Vector newlist=new Vector(10,10);
        for(int i=0;i<size();i++)
        {
            if (!(get(i).IsDead(debut,len)))
                newlist.add(get(i));
        }
        _listeTag=newlist;
    return true;
    }
    public boolean remove(Tag t)
    {
        return _listeTag.remove(t);
    }

    /**
     * The IsDead test uses positions from before the shift. Only surviving tags are then shifted
     * by RemoveText.
     */
    public void RemoveText(int pos,int len,int decr)
    {
        //On supprime tous les tag se trouvant totalement dans l'intervalle
        Vector newvec=new Vector(10,10);
        for(int i=0;i<size();i++)
        {
            if (!(get(i).IsDead(pos,len)))
            {
                get(i).RemoveText(pos,len,decr);
                newvec.add(get(i));
            }
        }
        _listeTag=newvec;
    }


    /**
     * Clean runs first so styling from tags that no longer exist is cleared; dead tags are not
     * repainted.
     */
    public void UpDateDocument(TextAreaPane ptxign)
    {
        ptxign.Clean();
                
        for(int i=0;i<size();i++)
        {
            if (!(get(i).IsDead()))
                ptxign.setAttributeSet(get(i).getBalise(),get(i).getDebut(),get(i).getFin());
            ptxign.repaint();
        }
        
    }
    public int size()
    {
        return _listeTag.size();
    }
    private Vector _listeTag=new Vector(10,10);


    /**
     * retourne le tag concerné par une borne
     * null si aucun
     */
    public Tag getTagAtDebutOrEnd(int index)
    {
        for(int i=0;i<size();i++)
        {
            if ((get(i).getTagAtDebutOrEnd(index)))
                return get(i);
        }
        return null;
    }

    /**
     * Maps a text offset to its offset in the tagged output by adding the length of each tag
     * string at or before it. Example: pos 10, tag at 2..12 with "<a>" and "</a>" gives 13: the
     * end of the tag lies after pos.
     */
    public int getRealPosition(int pos)
    {
        int realpos=pos;
        for(int i=0;i<size();i++)
        {
            Tag tag=get(i);
            if (tag.getDebut()<=pos)
                realpos+=tag.getDebutStringBalise().length();
            if (tag.getFin()<=pos)
                realpos+=tag.getFinStringBalise().length();
        }
        return realpos;
    }

}//ListeTag

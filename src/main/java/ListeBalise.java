/*
 * A growable list of Balise objects (initial capacity 10, growing by 10) with a bulk default-style
 * update and linear lookups by order or name.
 */
import java.util.Vector;

import javax.swing.text.SimpleAttributeSet;

public class ListeBalise extends Vector
{
    //les Objet chargé dans le ListeBalise
    //sont du type Balise

    public ListeBalise()
    {
        super(10,10);
    }

    public void setDefaultStyle(SimpleAttributeSet sa,boolean modify)
    {
        int i,taille=size();
        for(i=0;i<taille;i++)
        {
            Balise b=(Balise)(get(i));
            b.UpDateAttributDefault(sa,modify);
        }
    }

    /**
     * The first Balise whose order matches wins; null when none does.
     */
    public Balise getBaliseByOrder(int order)
    {
        int i,taille=size();
        for(i=0;i<taille;i++)
            if (((Balise)get(i)).getOrder()==order)
                return (Balise)(get(i));

        return null;
    }

    /**
     * Returns the first exact name match, or null when no Balise has that name.
     */
    public Balise getBaliseByName(String name)
    {
        int i,taille=size();
        for(i=0;i<taille;i++)
            if (((Balise)get(i)).getName().equals(name))
                return (Balise)(get(i));

        return null;
    }
}

import java.util.Vector;

/**
 * Defini des application generateur de XML
 * à partir de différentes source
 * 
 */
public class GenerateXML {
    /**
     * Applique les balises du ListeTag au texte donne
     * et retourne un string contenant la version xml
     * Le paramètre dtdname sert à indiquer dans le
     * xml le nom du fichier de la dtd
     */
    public static String GenerateXML(String text, ListeTag tag, String dtdname)
    {
        //0. Création du retour
        String ret=new String(
                       "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                             );
        // Every node index must lie between 0 and the text length and must not decrease along the
        // array, or substring throws; equal indexes just emit an empty piece.
        int textsize=text.length();
        // 1. Création de l'ensemble de balise
        XmlNode node=new XmlNode();
        node.Init(tag);
        // 2. transforme le tag en ensemble de balise
        BaliseNode[] b=node.getNode();
        int size=b.length;
        // The DOCTYPE names the root element, the outermost tag; with no tag there is none.
        if (size>0)
            ret+="<!DOCTYPE "+b[0].getTag().getBalise().getName()+" SYSTEM \""+dtdname+"\">\n";
        System.out.println(size);
        System.out.println(node);
        // 3. Ajout des caractère et conversiond e balise en String
        int i,text_debut=0;
        // Text is copied up to each node's index, then the tag is emitted, so tags sit between
        // characters. Example: text "abcdef", start at 1, end at 4 gives "a", start tag, "bcd",
        // end tag, "ef". Each tag is followed by a newline that is not in the text.
        for(i=0;i<size;i++)
        {
            int index=b[i].getIndex();
            ret+=text.substring(text_debut,index);
            if (b[i].IsDebut())
                ret+=b[i].getTag().getDebutStringBalise()+"\n";
            else 
                ret+=b[i].getTag().getFinStringBalise()+"\n";
            text_debut=index;
        }
        // With no nodes, the whole text follows the header.
        if (text_debut!=textsize)
        {
            ret+=text.substring(text_debut,textsize);
        }
        return ret;
    }
    
    /**
     * Applique les balises du ListeTag au texte donne
     * et retourne un vecteur de String contenant la version xml
     * Le paramètre dtdname sert à indiquer dans le
     * xml le nom du fichier de la dtd
     */
    public static Vector GenerateXMLVector(String text, ListeTag tag, String dtdname)
    {
        //0. Création du retour
        Vector ret=new Vector(10,10);
        // Element 0 is always the header. Text and tag pieces follow in the same order as in
        // GenerateXML, and a text piece may be an empty string.
        ret.add(new String(
                       "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"+
                       "<!DOCTYPE personnel SYSTEM \""+dtdname+"\">\n"
                             ));
        int textsize=text.length();
        // 1. Création de l'ensemble de balise
        XmlNode node=new XmlNode();
        node.Init(tag);
        // 2. transforme le tag en ensemble de balise
        BaliseNode[] b=node.getNode();
        int size=b.length;
        System.out.println(size);
        System.out.println(node);
        // 3. Ajout des caractère et conversiond e balise en String
        int i,text_debut=0;
        for(i=0;i<size;i++)
        {
            int index=b[i].getIndex();
            ret.add(new String(text.substring(text_debut,index)));
            if (b[i].IsDebut())
                ret.add( new String(b[i].getTag().getDebutStringBalise()+"\n"));
            else 
                ret.add(new String(b[i].getTag().getFinStringBalise()+"\n"));
            text_debut=index;
        }
        // The tail after the last node is added only when some text remains.
        if (text_debut!=textsize)
        {
            ret.add( new String(text.substring(text_debut,textsize)));
        }
        return ret;
    }
    
}//GenerateXML

/*
 * Holds one row of the password list: a password with its name, category name, colour and icon, or
 * a header row marked by isSection. Its fields are public and also have plain getters and setters,
 * and the renderers read it only through the getters except icona_blob.
 */
package dalrafen;

public class Pass_tutte {
     public String password_name;
    public String category;
    public String iconNameString;
    
    /**
     * RGB value that the renderers pass to Color.decode as decimal text to fill the icon circle.
     */
    public int password_Color;
    public int id_password;
    public int id_categoria;
    
    /**
     * Raw image bytes; when not null the renderers draw this picture in place of the named icon.
     */
    public byte[] icona_blob;
    
    /**
     * When true the section renderer draws the entry as a header showing its category in capitals,
     * with no name or icon.
     */
    public boolean isSection;
    
    /**
     * The parameters are taken in a different order from the fields: id sets id_password, nome
     * sets password_name, icona sets iconNameString and nome_tipo_password sets category.
     */
    public Pass_tutte(boolean isSection, int id, String nome, String icona, byte[] icona_blob, int colore, int id_categoria, String nome_tipo_password){
        
        this.isSection = isSection;
        this.id_password = id;
        this.password_name = nome;
        this.iconNameString = icona;
        this.icona_blob = icona_blob;
        this.password_Color = colore;
        this.id_categoria = id_categoria;
        this.category = nome_tipo_password;
    }

    public void setisSection(boolean isSection){
        this.isSection = isSection;
    }
    public boolean getisSection(){
        return isSection;
    }
    public void setId_categoria(int id_categoria){
        this.id_categoria = id_categoria;
    }
    public int getId_categoria(){
        return id_categoria;
        
    }
    
    public void setId_password(int id){
        this.id_password = id;
    }
     public int getId_password(){
        return id_password;
        
    }
     public void setIconBlob(byte[] icona_blob){
        this.icona_blob = icona_blob;
    }
     public byte[] getIconBlob(){
        return icona_blob;
    }
    
     public void setCategory(String category){
        this.category = category;
    }
     public String getCategory(){
        return category;
        
    }
    public void setPassword_Color(int password_Color){
        this.password_Color = password_Color;
    }
    
     public int getPassword_Color(){
        return password_Color;
        
    }
    public void setPassword_name(String password_name){
        this.password_name = password_name;
    }
     public String getPasswordName(){
        return password_name;
        
    }
     
      public String getIconNameString(){
        return iconNameString;
        
    }
      public void setIconNameString(String iconName){
        this.iconNameString = iconName;
    }
  
}

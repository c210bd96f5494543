/*
 * Holds one category entry: an id, a name and a count in number, with getters and setters; the
 * id_categoria accessors read and write the id field.
 */
package dalrafen;

public class Cat {
    public String category;
    public int number, id;

    public Cat(int id, String category, int number){
        this.category = category;
        this.number = number;
        this.id = id;
    }

    public void setId_categoria(int id_categoria) {
        this.id = id_categoria;
    }

    public int getId_categoria() {
        return id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public int getnumber() {
        return number;
    }
    public void setnumber(int number) {
        this.number = number;
    }
}

/*
 * Single parse method taking the location of the questions resource.
 */
package QuataTra;

public interface XmlReaderInterface {
    public void parse(String locacion);
}

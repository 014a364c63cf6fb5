// Stand-in for the upload service library's NameValue (net.gotev:uploadservice, not served by any
// registry): one request parameter or header.
package net.gotev.uploadservice;

public class NameValue {
    private final String name;
    private final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

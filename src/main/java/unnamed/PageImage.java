/*
 * Immutable holder for one keynote page's image name, from which its path is resolved.
 */
package unnamed;

public class PageImage
{

    private final String imageName;

    public PageImage(String imageName)
    {
        this.imageName = imageName;
    }

    public String getImageName()
    {
        return imageName;
    }
}

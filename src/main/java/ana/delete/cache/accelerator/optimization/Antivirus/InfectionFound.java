/*
 * Holds one detected infection: its kind, the owning package, the infected element, the virus name
 * and, optionally, the app's display name, with plain getters and setters.
 */
package ana.delete.cache.accelerator.optimization.Antivirus;

public class InfectionFound {

    /**
     * Values for kindOfInfection; the constructors accept any int without checking it against
     * these.
     */
    public static final int PROCESS_INFECTION = 1;
    public static final int FILE_INFECTION = 2;
    private int kindOfInfection;
    private String packageName, infectedElement, virusName, appName;

    /**
     * Leaves appName null until setAppName is called.
     */
    public InfectionFound(int kindOfInfection, String packageName, String infectedElement, String virusName) {
        this.kindOfInfection = kindOfInfection;
        this.packageName = packageName;
        this.infectedElement = infectedElement;
        this.virusName = virusName;
    }

    /**
     * Mind the argument order: appName comes before packageName here, while the four-argument form
     * takes packageName second.
     */
    public InfectionFound(int kindOfInfection, String appName, String packageName, String infectedElement, String virusName) {
        this.kindOfInfection = kindOfInfection;
        this.appName = appName;
        this.packageName = packageName;
        this.infectedElement = infectedElement;
        this.virusName = virusName;
    }

    public String getAppName() {
        return appName;
    }

    public String getInfectedElement() {
        return infectedElement;
    }

    public int getKindOfInfection() {
        return kindOfInfection;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVirusName() {
        return virusName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setInfectedElement(String infectedElement) {
        this.infectedElement = infectedElement;
    }

    public void setKindOfInfection(int kindOfInfection) {
        this.kindOfInfection = kindOfInfection;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }

}

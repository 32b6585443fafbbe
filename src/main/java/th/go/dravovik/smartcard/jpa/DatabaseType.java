/*
 * Enumerates the supported database kinds. Each kind carries a persistence unit name, a display
 * label, a JDBC driver class name and a URL pattern whose numbered placeholders the caller fills
 * in.
 */
package th.go.dravovik.smartcard.jpa;

public enum DatabaseType {
    /**
     * In these patterns {0} is the host, {1,number,#####} the port and {2} the database; in
     * MessageFormat syntax ##### prints port 5432 as 5432, not 5,432.
     */
    MYSQL("MySqlSmartcardDataAccessPU", "MySql", "com.mysql.jdbc.Driver", "jdbc:mysql://{0}:{1,number,#####}/{2}"),
    POTEGRESQL("POSTGRESQLSmartcardDataAccessPU", "PostgreSQL", "org.postgresql.Driver", "jdbc:postgresql://{0}:{1,number,#####}/{2}"), 
    /**
     * The Access and ODBC patterns take only {0}: a file path after DBQ=, or for ODBC the text
     * after jdbc:odbc:.
     */
    ACCESS2007("MSAccess2007SmartcardDataAccessPU", "Access 2007(.accdb)", "sun.jdbc.odbc.JdbcOdbcDriver", "jdbc:odbc:DRIVER=Microsoft Access Driver (*.mdb, *.accdb);DBQ={0}"), 
    ACCESS2000("MSAccessSmartcardDataAccessPU", "Access (.mdb)", "sun.jdbc.odbc.JdbcOdbcDriver", "jdbc:odbc:DRIVER=Microsoft Access Driver (*.mdb);DBQ={0}"), 
    SQLSERVER("SQLSERVERSmartcardDataAccessPU", "MS SQLServer", "com.microsoft.sqlserver.jdbc.SQLServerDriver", "jdbc:sqlserver://{0}:{1,number,#####};databaseName={2}"), 
    ODBC("ODBCSmartcardDataAccessPU", "ODBC", "sun.jdbc.odbc.JdbcOdbcDriver", "jdbc:odbc:{0}"),
    ORACLE("OracleSmartcardDataAccessPU", "Oracle", "oracle.jdbc.OracleDriver", "jdbc:oracle:thin:@{0}:{1,number,#####}:{2}");
    
    private String unitName;
    private String displayName;
    private String driver;
    private String url;

    private DatabaseType(String unitName, String displayName, String driver, String url) {
        this.unitName = unitName;
        this.displayName = displayName;
        this.driver = driver;
        this.url = url;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDriver() {
        return driver;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return this.displayName;
    }
}

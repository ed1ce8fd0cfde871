/*
 * Two mutable switches, for logging and security, both off by default.
 */
package e.odbo.data;

public class OdbOConfig {
    public boolean logAble = false;
    public boolean securityAble = false;
}

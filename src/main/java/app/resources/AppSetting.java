package app.resources;

/**
 * Solution tender app settings
 * 
 * 
 */
public enum AppSetting {

	/** Application name */
	APPLICATION_NAME,
	/** Version name */
	APPLICATION_VERSION,
	/** Organization id */
	ORGANIZATION_ID,

	/** Division */
	DIVISION,

	/** Application support email */
	APPLICATION_EMAIL,

	/** Application bcc email */
	APPLICATION_BCC_EMAIL;
}

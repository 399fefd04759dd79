package mellevex.util;

import java.util.Properties;

/** The properties of one config file. */
public class IMProperties extends Properties {
	private static final long serialVersionUID = 1L;
}

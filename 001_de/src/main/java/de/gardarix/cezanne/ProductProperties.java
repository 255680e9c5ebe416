package de.gardarix.cezanne;

import de.gardarix.cezanne.util.log.Logger;
import de.gardarix.util.integrated.CodeGroup;
import de.gardarix.util.integrated.PrivateAPI;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Beschreibt das Produkt und seine Eigenschaften. Dies sind statische Informationen über das Produkt wie z.B. der Produktname, sein Hersteller, die Version, sowie die Herkunftsdateien. Sie können
 * ein Parent-Objekt haben, um verschiedene Versionen eines Produktes darzustellen.
 * <p/>
 * Ein Objekt des Typs stellt jeweils nur ein Produkt dar, nicht dessen Vorgänger-Versionen.
 */
@PrivateAPI
@CodeGroup("cezanne-core")
public class ProductProperties
{
	/** Log-Objekt für das Bereitstellen von Meldungen für Testzwecke */
	protected static final Logger LOG = Logger.getLogger(ProductProperties.class);

	/** Die Übergeordnete ProductProperties-Instanz */
	protected ProductProperties parent;

	/** Merkt sich alle Properties */
	protected ExpandingProperties properties;

	/** Flag, ob die Informatione aus einer gültigen Datei geladen wurden */
	protected boolean fromFile;

	/** Informationen zur Version des Produkts */
	protected ProductVersion version;

	/**
	 * Creates a new instance of ProductProperties
	 * 
	 * @param parent
	 */
	public ProductProperties(final ProductProperties parent)
	{
		this.parent = parent;
		properties = new ExpandingProperties();
		fromFile = false;
	}

	/**
	 * Dekodiert eine verschlüsselt abgelegte Zeichenkette.
	 * 
	 * @param encoded
	 *            Kodierte Zeichenkette
	 * @return Dekodierte Zeichenkette
	 */
	private static String decode(final String encoded)
	{
		final char[] chars = encoded.toCharArray();
		for(int i = 0; i < chars.length; i++)
		{
			final int mask;
			switch(i % 5)
			{
				case 0:
					mask = 67;
					break;
				case 1:
					mask = 17;
					break;
				case 2:
					mask = 66;
					break;
				case 3:
					mask = 58;
					break;
				default:
					mask = 55;
					break;
			}
			chars[i] = (char)(chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Lädt als Resource eine Properties-Datei mit den Informationen zum Produkt.
	 * 
	 * @param theClass
	 *            Klasse, die die Informationen verwendet, und von der ausgehend die Suche nach der Properties-Datei erfolgt
	 * @return Geladene ProductProperties
	 */
	@PrivateAPI
	public ProductProperties load(final Class<?> theClass)
	{
		// Produktinformationen aus Properties laden
		try
		{
			final InputStream in = openResource(theClass);
			if(in == null)
			{
				throw new IOException(decode("")); //$NON-NLS-1$
			}
			properties.load(in);

			// register class
			properties.put(decode(""), theClass); //$NON-NLS-1$
			loadVersion(theClass);
		}
		catch(final Exception e)
		{
			LOG.warn(this, decode("") + theClass + decode(""), e); //$NON-NLS-1$ //$NON-NLS-2$
		}

		return this;
	}

	/**
	 * Opens a resource.
	 * 
	 * @param theClass
	 *            Klasse, von der ausgehend die Properties-Datei gesucht wird
	 * @return Stream auf die Properties-Datei oder <code>null</code>, wenn keine gefunden wurde
	 * @throws IOException
	 *             wenn der Ort der Klasse nicht ermittelt werden kann
	 */
	protected InputStream openResource(final Class<?> theClass) throws IOException
	{
		InputStream input = theClass.getResourceAsStream(decode("")); //$NON-NLS-1$
		if(input != null)
		{
			return input;
		}

		final URL theURL = theClass.getResource(theClass.getSimpleName() + decode("")); //$NON-NLS-1$
		if(theURL.getProtocol().equalsIgnoreCase(decode(""))) //$NON-NLS-1$ 
		{

			URI location = null;
			try
			{
				location = theURL.toURI();
			}
			catch(final URISyntaxException e)
			{
				throw new IOException(decode(""), e); //$NON-NLS-1$
			}

			File parent = new File(location).getParentFile();
			while(parent != null)
			{
				final File file = new File(parent, decode("")); //$NON-NLS-1$
				if(file.exists())
				{
					fromFile = true;
					return new BufferedInputStream(new FileInputStream(file));
				}

				parent = parent.getParentFile();
			}
		}
		return null;
	}

	/**
	 * Versions-Informationen lesen
	 * 
	 * @param theClass
	 */
	protected void loadVersion(final Class<?> theClass)
	{
		final String refSource = getProperty(decode("")); //$NON-NLS-1$
		version = new ProductVersion(refSource);
		if(version.getBuildInfo().isEmpty() && fromFile)
		{
			version = new ProductVersion(refSource + decode("")); //$NON-NLS-1$
		}
	}


	/**
	 * Liefert die Parent-Informationen. Gegebenfalls <code>null</code>, wenn diese ProductProperties-Instanz die neueste Version darstellt.
	 * 
	 * @return Parent der ProductProperties oder <code>null</code>
	 */
	public ProductProperties getParent()
	{
		return parent;
	}

	/**
	 * Name des Produktes, ohne Version oder Hersteller
	 * 
	 * @return Produktname
	 */
	public String getName()
	{
		return getProperty(decode("")); //$NON-NLS-1$
	}

	/**
	 * Liefert die Beschreibung der letzten bekannten Version des Produkts.
	 * <p/>
	 * Alternativ kann die Beschreibung der Version mit {@link ProductProperties#getParent()} durch Navigation durch die Versionshistorie für ältere Versionen ansprechen.
	 * 
	 * @return Beschreibung der letzten Version des Produkts.
	 */
	public ProductVersion getVersion()
	{
		return version;
	}

	/**
	 * Liefert den Namen ggf. inklusive Version für dieses Produkt.
	 * <p/>
	 * Wenn die Version für alle Produktbestandteile gleich ist, wird ein Anzeigename erzeugt, wie er für den Benutzer
	 * verwendet wird. Falls die Versionen der Bestandteile abweichen, wird ein Anzeigename erzeugt, der die Version widerspiegelt.
	 * 
	 * @return Anzeigename des Produktes
	 */
	public String getDisplayName()
	{
		// Check for parent info with same version (parent != null &&
		// parent.version == version)
		boolean equalVersion = true;
		final int prodMainVer = version.getMainVersion();
		final int prodMinVer = version.getMinorVersion();
		ProductProperties allVer = this;
		while(allVer != null)
		{
			final ProductVersion parentVer = allVer.getVersion();
			if(prodMainVer != parentVer.getMainVersion() || prodMinVer != parentVer.getMinorVersion())
			{
				equalVersion = false;
				break;
			}
			allVer = allVer.getParent();
		}

		StringBuffer name = new StringBuffer();
		if(equalVersion)
		{
			// Alle Parent verwenden

			boolean first = true;
			allVer = this;
			while(allVer != null)
			{
				if(!first)
				{
					name.append(""); //$NON-NLS-1$ 
				}
				first = false;

				name.append(allVer.getName());
				allVer = allVer.getParent();
			}
			name.append("").append(prodMainVer).append("").append(prodMinVer);
			allVer = this;
			while(allVer != null)
			{
				name.append(""); //$NON-NLS-1$ 
				name.append(allVer.getVersion().getRevision());

				final String buildInfo = allVer.getVersion().getBuildInfo();
				if(buildInfo != null)
				{
					name.append(allVer.getVersion().getBuildInfo());
				}
				allVer = allVer.getParent();
			}
		}
		else
		{
			// Nur aktuelle Version verwenden

			boolean first = true;
			allVer = this;
			while(allVer != null)
			{
				if(!first)
				{
					name.append(""); //$NON-NLS-1$ 
				}
				first = false;

				name.append(allVer.getName());
				name.append("").append(allVer.getVersion().getFullVersion());
				allVer = allVer.getParent();
			}
		}

		return name.toString();
	}

	/**
	 * Liest eine Property des Produkts. Nur Eintr√§ge aus diesem Objekt werden beachtet, nicht aus Vorg√§nger-Objekten
	 * 
	 * @param key
	 *            Key der zu lesenden Property
	 * @return Aktueller Wert der Property, oder <code>null</code>, wenn die Property nicht vorhanden ist
	 */
	public String getProperty(final String key)
	{
		return (String)properties.get(key);
	}

	/**
	 * Eine Hashtable, die dynamisch verschachtelte Eintr√§ge (Nur String-Werte) expandieren kann.
	 * 
	 * @see Pattern
	 */
	protected static class ExpandingProperties extends Properties
	{
		/** Serial Kennzeichen */
		private static final long serialVersionUID = 1L;

		/** Patterns zum erkennen dynamischer Eintr√§ge */
		protected static final Pattern REFERENCE = Pattern.compile(decode(""));


		/** Stream, um bei Bedarf Fehler auszugeben */
		protected PrintStream errorStream;

		/**
		 * Dekodiert eine verschlüsselt abgelegte Zeichenkette.
		 * 
		 * @param encoded
		 *            Kodierte Zeichenkette
		 * @return Dekodierte Zeichenkette
		 */
		private static String decode(final String encoded)
		{
			final char[] chars = encoded.toCharArray();
			for(int i = 0; i < chars.length; i++)
			{
				final int mask;
				switch(i % 5)
				{
					case 0:
						mask = 37;
						break;
					case 1:
						mask = 113;
						break;
					case 2:
						mask = 95;
						break;
					case 3:
						mask = 102;
						break;
					default:
						mask = 28;
						break;
				}
				chars[i] = (char)(chars[i] ^ mask);
			}
			return new String(chars).intern();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.util.Hashtable#put(java.lang.Object, java.lang.Object)
		 */
		@Override
		public synchronized Object put(final Object key, final Object value)
		{
			Object finalValue = value;
			if(finalValue instanceof String)
			{
				try
				{
					finalValue = expandReferences((String)finalValue);
				}
				catch(final Exception e)
				{
					if(errorStream != null)
					{
						errorStream.println(decode("") + key + "" + finalValue + decode(""));
						e.printStackTrace(errorStream);
					}
				}
			}
			return super.put(key, finalValue);
		}


		/**
		 * Ersetzt referenzierte Eintr√§ge im internen Wert soweit notwendig.
		 * 
		 * @param value
		 *            Zu verarbeitender String
		 * @return Resultierender String
		 */
		protected String expandReferences(final String value)
		{
			String value2 = value;
			final Matcher m = REFERENCE.matcher(value2);
			while(m.find())
			{
				final String m0 = m.group(1);
				String name = m0;
				name = m0.substring(2, m0.length() - 1);
				final Object v = get(name);
				String nValue = m0;
				if(v != null)
				{
					nValue = v.toString();
				}

				value2 = value2.replace(m0, nValue);
			}
			return value2;
		}
	}
}

package com.syveno.standin;

import com.syveno.ipf.client.backchannel.codec.media_size.MediaSizeCatalog;
import com.syveno.ipf.client.backchannel.codec.media_type.ServerMediaTypeList;
import com.syveno.ipf.client.data.media_feeder.MediaFeederList;
import com.syveno.ipf.client.data.printer_info.PrinterInfo;
import com.syveno.ipf.client.data.quality.IPFCustomMediaType;
import com.syveno.ipf.client.service.IPFAbstractSession;
import com.syveno.ipf.client.service.api.IPFMediaInformation;
import com.syveno.ipf.client.service.api.IPFPrinterStatus;
import com.syveno.ipf.client.service.api.IPFService;
import com.syveno.ipf.client.service.api.IPFSession;
import com.syveno.ipf.client.service.api.IPFSessionException;
import com.syveno.ipf.client.service.api.IPFSystemInformation;

import jakarta.xml.bind.DataBindingException;
import jakarta.xml.bind.JAXB;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import java.nio.file.Path;
import java.util.List;

/**
 * Stand-in for the printer behind the back channel: answers from a printer description XML file,
 * read again at each session, so that a change of the file is a change of the printer. The status
 * is the one read by the last session.
 */
public class StandInPrinter implements IPFService {

	private final Path descriptionFile;

	private Description description = new Description();

	public StandInPrinter(final Path descriptionFile) {
		this.descriptionFile = descriptionFile;
	}

	@Override
	public IPFSession getIPFSession() throws IPFSessionException {
		try {
			description = JAXB.unmarshal(descriptionFile.toFile(), Description.class);
		} catch (DataBindingException e) {
			throw new IPFSessionException("Cannot reach the printer described in " + descriptionFile, e);
		}
		final Description session = description;
		return new IPFAbstractSession() {
			@Override
			public IPFSystemInformation getSystemInformation() {
				return session;
			}

			@Override
			public IPFMediaInformation getMediaInformation() {
				return session;
			}

			@Override
			public void close() {
			}
		};
	}

	@Override
	public IPFPrinterStatus getPrinterStatus() {
		return description;
	}

	/**
	 * The printer description file; an absent mediaFeederList or tdtMediaType list is null.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Description implements IPFSystemInformation, IPFMediaInformation, IPFPrinterStatus {
		private PrinterInfo printerInfo;
		private ServerMediaTypeList serverMediaTypeList = new ServerMediaTypeList();
		private MediaSizeCatalog mediaSizeCatalog;
		private MediaFeederList mediaFeederList;
		private List<IPFCustomMediaType> customMedia;
		private List<String> tdtMediaType;

		@Override
		public PrinterInfo getPrinterInformation() {
			return printerInfo;
		}

		@Override
		public MediaSizeCatalog getMediaSizeCatalog(final PrinterInfo printerInfo) {
			return mediaSizeCatalog;
		}

		/** The description holds the media names in one language. */
		@Override
		public ServerMediaTypeList getMediaTypeList(final int language) {
			return serverMediaTypeList;
		}

		@Override
		public List<IPFCustomMediaType> getCustomMediaInfo() {
			return customMedia;
		}

		@Override
		public List<String> getTDTMediaList() {
			return tdtMediaType;
		}

		@Override
		public MediaFeederList getMediaFeeder() {
			return mediaFeederList;
		}
	}
}

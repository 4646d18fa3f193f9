/*
 * Turns a server IP and a connection type into the data needed to connect, returned as a sealed
 * ConnectionDataResult. invoke looks the server up in ApiRepository and then takes one of two
 * paths. The OpenVPN path chooses between the stored config and a freshly fetched one, then
 * validates it with ConfigParser. The IKEv2 path builds VpnClient objects from the server fields.
 */
package org.alrenia.foxyvpn.usecase

import android.content.Context
import com.braralix.core.VpnClient
import dagger.hilt.android.qualifiers.ApplicationContext
import de.blinkt.openvpn.R
import de.blinkt.openvpn.core.ConfigParser
import java.io.IOException
import java.io.Reader
import java.io.StringReader
import javax.inject.Inject
import org.alrenia.foxyvpn.data.repository.ApiRepository

class GetConnectionDataUseCase @Inject constructor(
	private val apiRepository: ApiRepository,
	@ApplicationContext private val context: Context
) {

	suspend operator fun invoke(
		typeConnection: VpnClient.ConnectionType,
		ip: String,
		refreshOpenVpnConfig: Boolean = false
	): ConnectionDataResult {
		// An IP with no matching server ends here with Error, before either branch runs.
		val server = apiRepository.getServerByIp(ip) ?: return ConnectionDataResult.Error

		return if (typeConnection == VpnClient.ConnectionType.OpenVPN) {
			val config =
				if (!refreshOpenVpnConfig) server.ovpConfig else apiRepository.fetchOpenVpnConfig(ip)
			val result = createConfigForOpenVpn(
				config,
				server.userName,
				server.password,
				server.ip,
				server.country ?: ""
			)
			// Only a fetched config that passed validation is handed to cacheOpenVpnConfig, so a
			// rejected download is never cached.
			if (refreshOpenVpnConfig && result is ConnectionDataResult.SuccessOpenVpn) {
				apiRepository.cacheOpenVpnConfig(ip, result.config)
			}
			result
		} else {
			createConfigForIkev2(
				server.country ?: "",
				server.ip,
				server.hostname ?: "",
				server.userName ?: "",
				server.password ?: ""
			)
		}
	}

	private fun createConfigForOpenVpn(
		config: String?,
		login: String?,
		password: String?,
		ip: String,
		name: String
	): ConnectionDataResult {
		val cp = ConfigParser()
		// A null config, stored or fetched, gives Error before any parsing.
		val conf: String = config ?: return ConnectionDataResult.Error
		val reader: Reader = StringReader(conf)
		// The config is parsed into a profile only to validate it; the caller still receives the
		// raw text, not the parsed profile. A config the parser refuses is an Error too.
		val errorRes = try {
			cp.parseConfig(reader)
			cp.convertProfile().checkProfile(context)
		} catch (e: ConfigParser.ConfigParseError) {
			return ConnectionDataResult.Error
		} catch (e: IOException) {
			return ConnectionDataResult.Error
		}
		// checkProfile returns a string resource id; only R.string.no_error_found counts as valid,
		// and any other id becomes Error.
		return when (errorRes) {
			R.string.no_error_found -> {
				ConnectionDataResult.SuccessOpenVpn(
					config = conf,
					login = login ?: "",
					password = password ?: "",
					ip = ip,
					name = name
				)
			}

			else -> {
				ConnectionDataResult.Error
			}
		}
	}


	private fun createConfigForIkev2(
		country: String,
		ip: String,
		remoteId: String,
		login: String,
		password: String
	): ConnectionDataResult {
		// This path does no validation, so it always yields SuccessIkev2. The hostname serves as
		// the remote id, and null fields arrive here as empty strings.
		val server = VpnClient.Server(country, ip, remoteId)
		val profile = VpnClient.Profile(login, password)
		return ConnectionDataResult.SuccessIkev2(
			profile = profile,
			server = server
		)
	}

	sealed class ConnectionDataResult {
		data class SuccessOpenVpn(
			val config: String,
			val login: String,
			val password: String,
			val ip: String,
			val name: String
		) : ConnectionDataResult()


		data class SuccessIkev2(
			val profile: VpnClient.Profile,
			val server: VpnClient.Server
		) : ConnectionDataResult()

		object Error : ConnectionDataResult()
	}
}

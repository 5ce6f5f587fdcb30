package locationservices;

/**
 * The type that LocationResultStub gives; it has no members.
 */
public interface LocationApi {
}
